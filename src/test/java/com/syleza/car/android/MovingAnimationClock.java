package com.syleza.car.android;

import android.os.SystemClock;
import android.view.animation.AnimationUtils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * Test shadow, for every test (robolectric.properties): the animation clock moves on 16 ms at each
 * reading. The pull-to-refresh header scrolls by posting itself again at once until its Scroller
 * is done, and under the paused looper the system clock stands still meanwhile, so the looper
 * would never become idle.
 */
@Implements(AnimationUtils.class)
public class MovingAnimationClock {
    private static long now;

    @Implementation
    protected static long currentAnimationTimeMillis() {
        now = Math.max(now + 16, SystemClock.uptimeMillis());
        return now;
    }

    @Resetter
    public static void reset() {
        now = 0;
    }
}
