/*
 * Tests the product list screen: paging, category filtering, opening a product and the cart badge
 * in its menu. `setUp` starts the server, sets the cart count to 120 and builds the activity. It
 * then waits until the first page of 10 products is in, so each test begins from that page.
 * `adapter` and `rows` unwrap the header-wrapped adapter and report -1 before one exists, which
 * keeps waits polling. The controller is kept so the badge test can pause and resume the screen.
 */
package com.syleza.car.android.shop;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.syleza.car.android.R;
import com.syleza.car.android.TestEnv;
import com.syleza.car.android.base.ui.LoadMoreListView;
import com.syleza.car.android.model.KeyValue;
import com.syleza.car.android.shop.shopcart.ShopCartUtils;
import com.syleza.car.android.shop.shopcart.ShopCatListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShopListActivityTest {

    private ActivityController<ShopListActivity> controller;
    private ShopListActivity activity;
    private LoadMoreListView list;

    @Before
    public void setUp() {
        TestEnv.server();
        // 120 is above 99, so the badge test can check that a larger count is shown as 99+.
        ShopCartUtils.setCount(120);
        controller = Robolectric.buildActivity(ShopListActivity.class).setup();
        activity = controller.get();
        list = (LoadMoreListView) activity.findViewById(R.id.lv_product);
        TestEnv.waitFor(() -> rows() == 10);
    }

    private ProductAdapter adapter() {
        // The list carries one header view, so the product adapter sits inside a
        // `HeaderViewListAdapter`.
        return list.getAdapter() == null ? null
                : (ProductAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    private int rows() {
        return adapter() == null ? -1 : adapter().getCount();
    }

    @Test
    public void pagesFiltersAndOpensAProduct() {
        assertEquals(1, list.getHeaderViewsCount());
        int all = TestEnv.server().state.list("products").size();
        // Selecting the last position and then reporting an idle scroll makes the list load more
        // pages, until the rows equal every product on the server.
        list.setSelection(list.getAdapter().getCount() - 1);
        TestEnv.idle(50);
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        TestEnv.waitFor(() -> rows() == all);

        // the category cell of the pinned bar: 美容清洗 holds the wash voucher, the coating and the washer fluid
        ((LinearLayout) activity.findViewById(R.id.layout_pinned)).getChildAt(1).performClick();
        // The popup holds 5 category options, and option 3 is 美容清洗, which filters the list down to
        // 3 products.
        TestEnv.waitFor(() -> popup() != null && popup().isShowing() && options().getAdapter().getCount() == 5);
        ListView options = options();
        assertEquals("美容清洗", ((KeyValue) options.getAdapter().getItem(3)).value);
        options.performItemClick(options.getAdapter().getView(3, null, options), 3, 0);
        TestEnv.waitFor(() -> rows() == 3);
        assertEquals("精致洗车券", adapter().getItem(0).title);

        // The header takes position 0 of the wrapped adapter, so position 2 is the second filtered
        // product, whose id is 105.
        View row = list.getAdapter().getView(2, null, list);
        assertEquals("镀晶美容套餐", Shop.text(row, R.id.tv_title));
        assertEquals("699.0元", Shop.text(row, R.id.tv_price));
        list.performItemClick(row, 2, 0);
        Intent product = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProductInfoActivity.class.getName(), product.getComponent().getClassName());
        assertEquals(105, product.getIntExtra("tagProductId", -1));
    }

    private static PopupWindow popup() {
        // Robolectric's application shadow gives the most recently created popup window, which is
        // the category picker here.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static ListView options() {
        return (ListView) popup().getContentView().findViewById(R.id.lv);
    }

    @Test
    public void menuBadgeShowsTheCartCount() {
        View badge = activity.findViewById(R.id.tv_msg);
        assertEquals("99+", Shop.text(activity, R.id.tv_msg));
        assertTrue(badge.isShown());

        ShopCartUtils.setCount(0);
        // Pausing and resuming makes the screen re-read the cart count, so a count of 0 hides the
        // badge.
        controller.pause().resume();
        assertEquals(View.GONE, badge.getVisibility());

        Shop.click(activity.getWindow().getDecorView(), R.id.tv_menu);
        Intent cart = shadowOf(activity).getNextStartedActivity();
        assertNotNull(cart);
        assertEquals(ShopCatListActivity.class.getName(), cart.getComponent().getClassName());
    }
}
