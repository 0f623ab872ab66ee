/*
 * Tests the tabbed main screen: which tab opens, tab switching, the mine badge fetched from the
 * server, its fallback when the request fails, closing when the stored user is gone, and
 * double-back-to-exit timing. `setUp` clears cached user and config state through `StartUi`.
 * `tearDown` settles pending work and restores the server, so one test's requests do not leak into
 * the next. `open` starts the screen at a tab index, and `tab`, `badge` and `shown` read the tab
 * bar and the fragment manager.
 */
package com.syleza.car.android.start;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syleza.car.android.R;
import com.syleza.car.android.TestEnv;
import com.syleza.car.android.home.HomeFragment;
import com.syleza.car.android.main.MainActivity;
import com.syleza.car.android.model.Config;
import com.syleza.car.android.model.User;
import com.syleza.car.android.service.ServiceFragment;
import com.syleza.car.android.user.UserFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        StartUi.reset();
    }

    @After
    public void tearDown() {
        TestEnv.settle();
        TestEnv.server();
    }

    /**
     * The `TAG_INDEX` extra chooses which of the three tab fragments is shown first.
     */
    private static MainActivity open(int index) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        intent.putExtra(MainActivity.TAG_INDEX, index);
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    private static View tab(MainActivity activity, int index) {
        return ((ViewGroup) activity.findViewById(R.id.layout_tab)).getChildAt(index);
    }

    private static TextView badge(MainActivity activity) {
        // The badge lives in tab 2's view, the same tab that shows `UserFragment`.
        return (TextView) tab(activity, 2).findViewById(R.id.tv_msg);
    }

    /** The one tab fragment that is shown. */
    private static Fragment shown(MainActivity activity) {
        Fragment shown = null;
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        // Exactly three fragments must be attached, and the `assertNull` fails if more than one of
        // them is not hidden.
        assertEquals(3, fragments.size());
        for (Fragment fragment : fragments) {
            if (!fragment.isHidden()) {
                assertNull(shown);
                shown = fragment;
            }
        }
        return shown;
    }

    @Test
    public void theTabsOpenAtTheGivenIndexSwitchOnClickAndTheBadgeComesFromTheServer() {
        TestEnv.signIn("13800000001");
        MainActivity activity = open(1);
        assertTrue(shown(activity) instanceof ServiceFragment);
        assertEquals("服务", ((TextView) tab(activity, 1).findViewById(R.id.tv_name)).getText().toString());
        int selected = RuntimeEnvironment.getApplication().getResources().getColor(R.color.main_action_selected);
        // The selected tab's name is drawn in the `main_action_selected` color, which later steps
        // compare against other tabs.
        assertEquals(selected, ((TextView) tab(activity, 1).findViewById(R.id.tv_name)).getCurrentTextColor());

        tab(activity, 2).performClick();
        // Idling the main looper runs the fragment change posted by the tab click before the
        // visible fragment is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(activity) instanceof UserFragment);
        assertEquals(selected, ((TextView) tab(activity, 2).findViewById(R.id.tv_name)).getCurrentTextColor());
        assertTrue(selected != ((TextView) tab(activity, 1).findViewById(R.id.tv_name)).getCurrentTextColor());

        final TextView badge = badge(activity);
        final String count = String.valueOf(StartUi.serverBadge());
        // Waits for the badge to show the server's `mineBadge`, then checks that the value was
        // also saved in the local config.
        TestEnv.waitFor(() -> badge.getVisibility() == View.VISIBLE && count.equals(badge.getText().toString()));
        assertEquals(StartUi.serverBadge(), Config.getLocalConfig().mineBadge);

        assertTrue(shown(open(0)) instanceof HomeFragment);
    }

    @Test
    public void whenTheRefreshFailsTheBadgeKeepsTheStoredCountAndTheMessageShows() {
        TestEnv.signIn("13800000001");
        Config config = new Config();
        // A stored count of 7 is what the badge must fall back to once the API is broken.
        config.mineBadge = 7;
        config.save();
        StartUi.breakApi();
        MainActivity activity = open(0);
        TestEnv.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.server_error),
                ShadowToast.getTextOfLatestToast());
        // After the server error toast, the badge still shows the stored 7 and stays visible.
        assertEquals("7", badge(activity).getText().toString());
        assertEquals(View.VISIBLE, badge(activity).getVisibility());
    }

    @Test
    public void theTabsCloseWhenTheyComeBackWithNoStoredUser() {
        TestEnv.signIn("13800000001");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        assertFalse(controller.get().isFinishing());
        // the tabs have their answers before the user signs out elsewhere
        TestEnv.settle();
        controller.pause().stop();
        // The user is signed out while the screen is stopped, and coming back to the front must
        // then finish it.
        User.getLoginUser().checkout();
        controller.restart().start().resume();
        assertTrue(controller.get().isFinishing());
        // as Android ends a finished activity: the tabs drop the answers they asked for on resume
        controller.pause().stop().destroy();
    }

    @Test
    public void backOnceOnlyHintsAndTwiceWithinTwoSecondsLeaves() {
        TestEnv.signIn("13800000001");
        MainActivity activity = open(0);
        // The first press only shows the hint. After 2001 ms the window has passed, so the second
        // press hints again. The third press comes 1900 ms after the second and finishes the
        // activity.
        activity.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2001));
        ShadowToast.reset();
        activity.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
