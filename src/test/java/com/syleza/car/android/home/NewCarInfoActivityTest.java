/*
 * Drives the new-car series screen against the server. Each test starts the screen for a series
 * id, reads its labels, and taps the collect toggle or the model, share and service entries, then
 * checks the toasts and the started intents. Collection state is read straight from the server's
 * shared state, under its lock, to confirm that each tap reached the server. The tests that
 * collect sign in as different users so their collections don't mix.
 */
package com.syleza.car.android.home;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.syleza.car.android.R;
import com.syleza.car.android.TestEnv;
import com.syleza.car.android.newcar.CarConfigurationActivity;
import com.syleza.car.android.newcar.NewCarInfoActivity;
import com.syleza.car.android.newcar.NewCarRecommendActivity;
import com.syleza.car.android.user.collect.CollectListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import apistub.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewCarInfoActivityTest {

    private NewCarInfoActivity activity;

    @Before
    public void setUp() {
        TestEnv.server();
    }

    /**
     * Waits for a non-empty title because the series details load after setup; every later read of
     * the labels depends on this wait.
     */
    private void start(int seriesId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewCarInfoActivity.class);
        intent.putExtra(NewCarInfoActivity.ID_TAG, seriesId);
        activity = Robolectric.buildActivity(NewCarInfoActivity.class, intent).setup().get();
        TestEnv.waitFor(() -> !text(R.id.tv_title).isEmpty());
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Returns this user's collection whose id equals the series id, or null when there is none.
     * For example, collection(70, 71) finds the entry saved after user 70 collects series 71.
     */
    private JsonObject collection(int userId, int seriesId) {
        State state = TestEnv.server().state;
        // The state is locked while iterating because the server may change it from its own
        // thread.
        synchronized (state) {
            for (Object item : state.filter("collections", "userId", userId)) {
                if (((JsonObject) item).get("id").getAsInt() == seriesId) {
                    return (JsonObject) item;
                }
            }
        }
        return null;
    }

    private void clickAndWaitForToast(int id) {
        // Clearing old toasts first keeps the wait from ending on a toast left over from an
        // earlier step.
        ShadowToast.reset();
        activity.findViewById(id).performClick();
        TestEnv.waitFor(() -> ShadowToast.getLatestToast() != null);
    }

    @Test
    public void showsTheSeriesCollectsAndUncollects() throws InterruptedException {
        // The test expects this mobile to sign in as user 70, the user id later passed to
        // collection.
        TestEnv.signIn("13800000070");
        start(71);
        assertEquals("丰田 卡罗拉", text(R.id.tv_title));
        assertEquals("10.98万~15.98万", text(R.id.tv_price));
        assertEquals("11.98万~16.98万", text(R.id.tv_market_price));
        assertEquals("收藏", text(R.id.tv_collect));

        clickAndWaitForToast(R.id.layout_collect);
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        assertEquals("取消收藏", text(R.id.tv_collect));
        assertEquals("丰田 卡罗拉", collection(70, 71).get("title").getAsString());

        Thread.sleep(600); // the screen ignores a second tap within 500 ms
        clickAndWaitForToast(R.id.layout_collect);
        assertEquals("取消收藏成功", ShadowToast.getTextOfLatestToast());
        assertEquals("收藏", text(R.id.tv_collect));
        assertNull(collection(70, 71));
    }

    @Test
    public void aCollectedSeriesShowsAsCollectedAndInTheCollectedCars() {
        TestEnv.signIn("13800000071");
        start(72);
        clickAndWaitForToast(R.id.layout_collect);
        assertNotNull(collection(71, 72));

        // Starting the screen a second time still shows the collected state, so that state is read
        // back from the server and not kept by the first screen.
        start(72);
        assertEquals("取消收藏", text(R.id.tv_collect));

        final CollectListActivity collected = Robolectric.buildActivity(CollectListActivity.class).setup().get();
        // Advances the main looper's clock so that work the list screen schedules with a delay
        // runs before the wait for the row.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        TestEnv.waitFor(() -> Views.withText(collected.findViewById(R.id.lv_collect), "本田 飞度") != null);
    }

    @Test
    public void aModelOpensItsConfigurationRecommendOpensTheFormAndServiceOffersACall() {
        // This test signs no one in; opening a model, the recommend form and the service call all
        // work without it.
        start(70);
        LinearLayout cars = (LinearLayout) activity.findViewById(R.id.layout_cars);
        assertEquals(2, cars.getChildCount());
        Views.rowWithText(cars, "帕萨特 380TSI 豪华版").performClick();
        Intent config = shadowOf(activity).getNextStartedActivity();
        assertEquals(CarConfigurationActivity.class.getName(), config.getComponent().getClassName());
        // The model row passes its own id, 702, under the same ID_TAG key the series screen is
        // started with.
        assertEquals(702, config.getIntExtra(NewCarInfoActivity.ID_TAG, -1));

        activity.findViewById(R.id.tv_share).performClick();
        Intent recommend = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewCarRecommendActivity.class.getName(), recommend.getComponent().getClassName());
        assertEquals(70, recommend.getIntExtra("brandId", -1));
        assertEquals("大众 帕萨特", recommend.getStringExtra("brandName"));

        // The service choice is looked up from the decor view, and the wait covers the time before
        // its button is shown.
        activity.findViewById(R.id.tv_question).performClick();
        final View decor = activity.getWindow().getDecorView();
        TestEnv.waitFor(() -> Views.withText(decor, "拨打客服电话") != null);
        Views.withText(decor, "拨打客服电话").performClick();
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel", call.getData().getScheme());
    }
}
