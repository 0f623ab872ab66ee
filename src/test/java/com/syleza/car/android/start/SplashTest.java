/*
 * Tests the splash screen's start path: location, config fetch, the two-second minimum, and the
 * choice between login and the tabs. `setUp` clears cached state, and `tearDown` removes the
 * location property and restores the server. `leave` waits for the splash to finish, enforces the
 * two-second minimum on uptime, and returns the next started intent. The last test closes the
 * splash during its wait and checks that no screen is opened afterward.
 */
package com.syleza.car.android.start;

import android.content.Intent;
import android.os.SystemClock;

import com.syleza.car.android.R;
import com.syleza.car.android.SpalashActiivty;
import com.syleza.car.android.TestEnv;
import com.syleza.car.android.location.LocationUtils;
import com.syleza.car.android.main.MainActivity;
import com.syleza.car.android.model.Config;
import com.syleza.car.android.user.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Before
    public void setUp() {
        StartUi.reset();
    }

    @After
    public void tearDown() {
        // The location property would otherwise reach later tests.
        System.clearProperty("amap.location");
        TestEnv.server();
    }

    /** Waits for the next screen and gives it; fails when the splash left before two seconds. */
    private static Intent leave(SpalashActiivty splash, long start) {
        TestEnv.waitFor(splash::isFinishing);
        // Fails when the splash finished less than 2000 ms of uptime after the test's start mark.
        assertTrue(SystemClock.uptimeMillis() - start >= 2000);
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void aNewUserIsLocatedGetsTheConfigAndMeetsTheLoginAfterTwoSeconds() {
        // The property gives latitude, longitude and address separated by commas, so the stored
        // location must read 30.5 and 114.25.
        System.setProperty("amap.location", "30.5,114.25,测试路1号");
        long start = SystemClock.uptimeMillis();
        SpalashActiivty splash = Robolectric.buildActivity(SpalashActiivty.class).setup().get();

        Intent next = leave(splash, start);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // With no stored user, the splash goes to login and has already saved the server config,
        // including `mineBadge` and `shareUrl`.
        assertEquals(StartUi.serverBadge(), Config.getLocalConfig().mineBadge);
        assertEquals("http://share.example.com/invite", Config.getLocalConfig().shareUrl);
        assertEquals(30.5, LocationUtils.lat(), 0);
        assertEquals(114.25, LocationUtils.lng(), 0);
    }

    @Test
    public void aFailedConfigShowsItsMessageAndAStoredUserGoesToTheTabs() {
        TestEnv.signIn("13800000001");
        StartUi.breakApi();
        long start = SystemClock.uptimeMillis();
        SpalashActiivty splash = Robolectric.buildActivity(SpalashActiivty.class).setup().get();

        Intent next = leave(splash, start);
        // With a user signed in, the splash still goes to the tabs even though the config request
        // failed, shows the server error, and stores no config.
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.server_error),
                ShadowToast.getTextOfLatestToast());
        assertNull(Config.getLocalConfig());
    }

    @Test
    public void aSplashClosedWhileItWaitsOutTheTwoSecondsOpensNoScreen() {
        ActivityController<SpalashActiivty> controller = Robolectric.buildActivity(SpalashActiivty.class).setup();
        // Once the config is stored, the splash is only waiting out its two seconds, so destroying
        // it now tests the cancel path.
        TestEnv.waitFor(() -> Config.getLocalConfig() != null);
        assertFalse(controller.get().isFinishing());

        controller.pause().stop().destroy();
        // the splash measures its two seconds on the wall clock
        long closed = System.currentTimeMillis();
        TestEnv.waitFor(() -> System.currentTimeMillis() - closed >= 2500);
        // After 2500 ms, a destroyed splash must not have started any screen.
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }
}
