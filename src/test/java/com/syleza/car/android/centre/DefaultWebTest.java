/*
 * Robolectric tests of DefaultWebActivity, the screen that loads server HTML into a WebView. A
 * CheckInActivity serves as host, and each test launches the web screen from it and rebuilds that
 * screen from the host's last started Intent. The tests then compare the loaded HTML and title
 * with the matching entry in the server state. Rule pages are chosen by label, banners by type 12,
 * knowledge by type 13 and messages through the four-argument overload. An unknown id makes the
 * screen toast and finish.
 */
package com.syleza.car.android.centre;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.syleza.car.android.DefaultWebActivity;
import com.syleza.car.android.R;
import com.syleza.car.android.TestEnv;
import com.syleza.car.android.user.checkin.CheckInActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DefaultWebTest {

    private Activity host;

    @Before
    public void setUp() {
        TestEnv.server();
        TestEnv.signIn("13800000050");
        // The host is built after sign-in and launches every web screen in these tests.
        host = Robolectric.buildActivity(CheckInActivity.class).setup().get();
    }

    private DefaultWebActivity next() {
        // Each call consumes one started Intent, so it must follow exactly one launch.
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(DefaultWebActivity.class, intent).setup().get();
    }

    private static String page(final DefaultWebActivity activity) {
        final ShadowWebView web = shadowOf((WebView) activity.findViewById(R.id.webview));
        // The page is loaded asynchronously, so this waits until loadData has been called on the
        // WebView.
        TestEnv.waitFor(() -> web.getLastLoadData() != null);
        return web.getLastLoadData().data;
    }

    private static JsonObject first(String list, String field, Object value) {
        // Holds the state's lock while iterating, as Ui.find does.
        synchronized (TestEnv.server().state) {
            for (JsonElement e : TestEnv.server().state.list(list)) {
                // Both sides are compared as strings, so an int such as 1 matches a stored 1 or
                // "1". A null value matches the first element of the list.
                if (value == null || e.getAsJsonObject().get(field).getAsString().equals(String.valueOf(value))) {
                    return e.getAsJsonObject();
                }
            }
        }
        // Fails the test when no element in the list matches.
        throw new AssertionError("no " + list);
    }

    @Test
    public void showsTheRulePageOfItsType() {
        // The check-in screen's menu opens the rule page whose label matches it.
        Ui.menu(host);
        DefaultWebActivity activity = next();
        JsonObject rule = first("rules", "label", "签到");
        assertEquals(rule.get("content").getAsString(), page(activity));
        assertEquals(rule.get("title").getAsString(), Ui.title(activity));
    }

    @Test
    public void showsBannerAndHandbookPagesById() {
        JsonObject banner = first("banners", null, null);
        // Type 12 with a banner id shows the banner's contentDes field.
        DefaultWebActivity.toWeb(host, 12, banner.get("id").getAsInt());
        DefaultWebActivity activity = next();
        assertEquals(banner.get("contentDes").getAsString(), page(activity));
        assertEquals(banner.get("title").getAsString(), Ui.title(activity));

        JsonObject knowledge = first("knowledge", null, null);
        // Type 13 with a knowledgeId shows the knowledge item's content.
        DefaultWebActivity.toWeb(host, 13, knowledge.get("knowledgeId").getAsInt());
        activity = next();
        assertEquals(knowledge.get("content").getAsString(), page(activity));
        assertEquals(knowledge.get("title").getAsString(), Ui.title(activity));
    }

    @Test
    public void showsAMessage() {
        JsonObject message = first("messages", "category", 1);
        // Opens the first message in category 1 through the overload that takes a boolean flag.
        DefaultWebActivity.toWeb(host, 0, message.get("id").getAsInt(), true);
        DefaultWebActivity activity = next();
        assertEquals(message.get("content").getAsString(), page(activity));
        assertEquals(message.get("title").getAsString(), Ui.title(activity));
    }

    @Test
    public void aFailureToastsAndCloses() {
        // Id 99999 is not among the banners, so the screen toasts and finishes instead of loading.
        DefaultWebActivity.toWeb(host, 12, 99999);
        DefaultWebActivity activity = next();
        TestEnv.waitFor(activity::isFinishing);
        assertEquals("该活动不存在", ShadowToast.getTextOfLatestToast());
    }
}
