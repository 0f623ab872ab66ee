/*
 * Covers the new-car list screen. setUp opens it and waits for the first page of ten rows; the
 * tests then load the next page, narrow the list with the brand and price filters of the pinned
 * bar, and open a series or a banner car. Rows are counted through the NewCarsAdapter that the
 * LoadMoreListView wraps, and filter choices go through the popup list that each bar cell opens.
 * Every check waits for the asynchronous load that its action starts.
 */
package com.syleza.car.android.home;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.syleza.car.android.R;
import com.syleza.car.android.TestEnv;
import com.syleza.car.android.base.ui.LoadMoreListView;
import com.syleza.car.android.model.KeyValue;
import com.syleza.car.android.model.NewCarData;
import com.syleza.car.android.newcar.CarConfigurationActivity;
import com.syleza.car.android.newcar.NewCarInfoActivity;
import com.syleza.car.android.newcar.NewCarListActivity;
import com.syleza.car.android.newcar.NewCarsAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewCarListActivityTest {

    private NewCarListActivity activity;
    private LoadMoreListView list;

    @Before
    public void setUp() {
        TestEnv.server();
        activity = Robolectric.buildActivity(NewCarListActivity.class).setup().get();
        list = (LoadMoreListView) activity.findViewById(R.id.lv_car);
        // the first page comes from the pull to refresh started 100 ms after the screen
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        // Ten rows is the size of the first page; the load-more test expects two more after it.
        TestEnv.waitFor(() -> rows() == 10);
    }

    /**
     * The list hands back a HeaderViewListAdapter, so the NewCarsAdapter is unwrapped from it.
     * This returns null until the first page sets an adapter.
     */
    private NewCarsAdapter adapter() {
        return list.getAdapter() == null ? null
                : (NewCarsAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    private int rows() {
        // Returning -1 before an adapter exists keeps waits such as rows() == 10 from passing
        // early.
        return adapter() == null ? -1 : adapter().getCount();
    }

    /** Opens a filter cell of the pinned bar and picks the row with this text. */
    private void choose(int cell, String value) {
        LinearLayout pinned = (LinearLayout) activity.findViewById(R.id.layoput_pinned);
        pinned.getChildAt(cell).performClick();
        // The popup is taken from the application shadow as the latest one, and the wait covers
        // the time before it shows.
        TestEnv.waitFor(() -> popup() != null && popup().isShowing());
        ListView options = (ListView) popup().getContentView().findViewById(R.id.lv);
        // Every filter list is expected to start with the 全部 row, which clears that filter.
        assertEquals("全部", ((KeyValue) options.getAdapter().getItem(0)).value);
        for (int i = 0; i < options.getAdapter().getCount(); i++) {
            if (value.equals(((KeyValue) options.getAdapter().getItem(i)).value)) {
                options.performItemClick(options.getAdapter().getView(i, null, options), i, 0);
                // Picking a row must also close the popup; otherwise the next choose would find
                // the old popup still showing.
                assertTrue(!popup().isShowing());
                return;
            }
        }
        throw new AssertionError("no option " + value);
    }

    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void pagesAndLoadsMore() {
        assertEquals("大众 帕萨特", adapter().getItem(0).title);
        // Moves to the last position of the wrapping adapter, whose count includes the list's
        // header and footer views.
        list.setSelection(list.getAdapter().getCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        // Calling the listener by hand with SCROLL_STATE_IDLE at the end of the list triggers the
        // next page. The 600 ms idle then lets that load run, giving 10 + 2 = 12 rows.
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        TestEnv.waitFor(() -> rows() == 12);
        assertEquals("本田 思域", adapter().getItem(11).title);
    }

    @Test
    public void brandAndPriceFiltersReloadThePage() {
        choose(0, "丰田");
        TestEnv.waitFor(() -> rows() == 4);
        assertEquals("丰田 卡罗拉", adapter().getItem(0).title);
        LinearLayout pinned = (LinearLayout) activity.findViewById(R.id.layoput_pinned);
        assertTrue(Views.withText(pinned, "丰田") != null);

        // Filters combine: with 丰田 still chosen as the brand, 20万以上 leaves one of the four rows.
        choose(1, "20万以上");
        TestEnv.waitFor(() -> rows() == 1);
        assertEquals("丰田 汉兰达", adapter().getItem(0).title);

        // Clearing the brand keeps the price filter, so the two expected rows are the series above
        // 20万 of any brand.
        choose(0, "全部");
        TestEnv.waitFor(() -> rows() == 2);
    }

    @Test
    public void aPageAppendsToDataThatCameWithoutABrandList() {
        // An adapter built from a fresh NewCarData starts empty, and addToList must still append
        // to it.
        NewCarsAdapter empty = new NewCarsAdapter(activity, new NewCarData());
        assertEquals(0, empty.getCount());
        empty.addToList(new ArrayList<>(Collections.singletonList(adapter().getItem(0))));
        assertEquals("大众 帕萨特", empty.getItem(0).title);
    }

    @Test
    public void aRowOpensItsSeriesAndTheBannerItsCar() {
        // Position 2 of the wrapping adapter shows 丰田 卡罗拉. Clicking it opens that series with id
        // 71 under brandIdTag.
        View row = list.getAdapter().getView(2, null, list);
        assertEquals("丰田 卡罗拉", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        list.performItemClick(row, 2, 0);
        Intent series = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewCarInfoActivity.class.getName(), series.getComponent().getClassName());
        assertEquals(71, series.getIntExtra("brandIdTag", -1));

        ConvenientBanner banner = (ConvenientBanner) activity.findViewById(R.id.banner);
        // The banner's first child is its ViewPager; tapping the pager's first page opens the
        // configuration of car 701.
        ViewPager pager = (ViewPager) banner.getChildAt(0);
        ((ViewGroup) pager).getChildAt(0).performClick();
        Intent car = shadowOf(activity).getNextStartedActivity();
        assertEquals(CarConfigurationActivity.class.getName(), car.getComponent().getClassName());
        assertEquals(701, car.getIntExtra("brandIdTag", -1));
    }
}
