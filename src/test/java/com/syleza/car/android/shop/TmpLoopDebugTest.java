package com.syleza.car.android.shop;

import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.syleza.car.android.TestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedLooper;
import org.robolectric.shadows.ShadowPausedMessageQueue;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TmpLoopDebugTest {
    static Message head() {
        try {
            java.lang.reflect.Field f = android.os.MessageQueue.class.getDeclaredField("mMessages");
            f.setAccessible(true);
            return (Message) f.get(Looper.getMainLooper().getQueue());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Test
    public void loop() {
        TestEnv.server();
        Robolectric.buildActivity(ShopListActivity.class).setup().get();
        ShadowPausedLooper l = (ShadowPausedLooper) shadowOf(Looper.getMainLooper());
        ShadowPausedMessageQueue q = (ShadowPausedMessageQueue) shadowOf(Looper.getMainLooper().getQueue());
        for (int i = 0; i < 200; i++) {
            Message m = head();
            String cb = m == null ? null : String.valueOf(m.getCallback());
            System.out.println("DBG " + SystemClock.uptimeMillis() + " next=" + (m == null ? null : m.getWhen() + " " + cb + " " + m.getTarget() + " what=" + m.what));
            if (m != null && m.getWhen() > SystemClock.uptimeMillis()) {
                l.idleFor(Duration.ofMillis(m.getWhen() - SystemClock.uptimeMillis()));
            } else {
                l.runOneTask();
            }
        }
    }
}
