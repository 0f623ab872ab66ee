/*
 * Robolectric tests of CarConfigurationActivity, which is started with a model id under
 * NewCarInfoActivity.ID_TAG. For a known model, the screen fills one row per parameter plus a
 * banner of pictures. For an unknown model, it toasts and finishes.
 */
package com.syleza.car.android.home;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.syleza.car.android.R;
import com.syleza.car.android.TestEnv;
import com.syleza.car.android.newcar.CarConfigurationActivity;
import com.syleza.car.android.newcar.NewCarInfoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CarConfigurationActivityTest {

    @Before
    public void setUp() {
        TestEnv.server();
    }

    /**
     * Builds the launching Intent the same way the app does, with the id under ID_TAG, so the
     * activity reads it as it would in use.
     */
    private CarConfigurationActivity start(int carId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarConfigurationActivity.class);
        intent.putExtra(NewCarInfoActivity.ID_TAG, carId);
        return Robolectric.buildActivity(CarConfigurationActivity.class, intent).setup().get();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void showsPicturesAndParameters() {
        CarConfigurationActivity activity = start(701);
        final LinearLayout rows = (LinearLayout) activity.findViewById(R.id.layout_configuration);
        // The rows fill asynchronously, and this waits for all four before checking them.
        TestEnv.waitFor(() -> rows.getChildCount() == 4);
        assertEquals("参数配置", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("发动机", text(rows.getChildAt(1), R.id.tv_key));
        assertEquals("2.0T 186马力 L4", text(rows.getChildAt(1), R.id.tv_value));
        // The divider shows under row 2 but is hidden on row 3, the last row.
        assertEquals(View.VISIBLE, rows.getChildAt(2).findViewById(R.id.line).getVisibility());
        assertEquals(View.GONE, rows.getChildAt(3).findViewById(R.id.line).getVisibility());
        ConvenientBanner banner = (ConvenientBanner) activity.findViewById(R.id.banner);
        // The banner's first child is its ViewPager, and the model has two pictures.
        assertEquals(2, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());
    }

    @Test
    public void anUnknownModelToastsAndCloses() {
        // Id 7099 has no model on the server, so the activity toasts and finishes.
        final CarConfigurationActivity activity = start(7099);
        TestEnv.waitFor(activity::isFinishing);
        assertEquals("车型不存在", ShadowToast.getTextOfLatestToast());
    }
}
