package com.syleza.car.android.home;

import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.syleza.car.android.TestEnv;
import com.syleza.car.android.newcar.NewCarListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedLooper;
import org.robolectric.shadows.ShadowPausedMessageQueue;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DebugLoopTest {
    @Test
    public void loop() {
        TestEnv.server();
        Robolectric.buildActivity(NewCarListActivity.class).setup().get();
        ShadowPausedLooper l = (ShadowPausedLooper) shadowOf(Looper.getMainLooper());
        ShadowPausedMessageQueue q = (ShadowPausedMessageQueue) shadowOf(Looper.getMainLooper().getQueue());
        for (int i = 0; i < 300; i++) {
            Message m = q.getHead();
            System.out.println("DBG " + SystemClock.uptimeMillis() + " next=" + (m == null ? null : m.getWhen() + " " + m.getCallback() + " " + m.getTarget() + " what=" + m.what));
            if (m != null && m.getWhen() > SystemClock.uptimeMillis()) {
                l.idleFor(Duration.ofMillis(m.getWhen() - SystemClock.uptimeMillis()));
            } else {
                l.runOneTask();
            }
        }
    }
}
