/*
 * Starts the web service screen with a service id in its extras and checks both outcomes against
 * the server that setUp prepares. A known id loads its description into the WebView and sets the
 * title, while an unknown id shows a toast and closes the screen.
 */
package com.syleza.car.android.home;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.syleza.car.android.R;
import com.syleza.car.android.TestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeWebActivityTest {

    @Before
    public void setUp() {
        TestEnv.server();
    }

    /**
     * Puts the id under HomeWebActivity.TAG_ID and runs the screen through its full setup, so it
     * has already asked for the service when this returns.
     */
    private HomeWebActivity start(int id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeWebActivity.class);
        intent.putExtra(HomeWebActivity.TAG_ID, id);
        return Robolectric.buildActivity(HomeWebActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheServiceDescription() {
        HomeWebActivity activity = start(70);
        final WebView webView = (WebView) activity.findViewById(R.id.webview);
        // The description arrives asynchronously, so this waits until the WebView shadow has
        // recorded loaded data before reading it.
        TestEnv.waitFor(() -> shadowOf(webView).getLastLoadData() != null);
        assertTrue(shadowOf(webView).getLastLoadData().data.contains("上门取送车保养：预约后工作人员上门取车"));
        assertEquals("服务", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void anUnknownServiceToastsAndCloses() {
        // 7099 is an id the test expects the server not to know.
        final HomeWebActivity activity = start(7099);
        TestEnv.waitFor(activity::isFinishing);
        assertEquals("服务不存在", ShadowToast.getTextOfLatestToast());
    }
}
