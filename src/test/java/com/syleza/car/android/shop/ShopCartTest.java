/*
 * Drives the cart screen against the test server and checks that what it shows matches what the
 * server stores. The helper `open` signs a user in and waits for the list adapter before any row
 * is read. `row` and `count` re-read the `ListView` on every call, so each assertion sees the
 * adapter's current data. The first test changes an amount, deletes a line, totals the checked
 * line and checks out, reading server records after each step. The second test shows that
 * submitting with nothing checked is refused.
 */
package com.syleza.car.android.shop;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.WrapperListAdapter;

import com.syleza.car.android.R;
import com.syleza.car.android.TestEnv;
import com.syleza.car.android.model.OrderDetail;
import com.syleza.car.android.order.OrderConfirmActivity;
import com.syleza.car.android.shop.shopcart.ShopCatListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShopCartTest {

    /**
     * Rows are only read once the adapter exists, so every test must go through here before
     * calling `row` or `count`.
     */
    private ShopCatListActivity open(String mobile) {
        TestEnv.signIn(mobile);
        ShopCatListActivity activity = Robolectric.buildActivity(ShopCatListActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.lv_shop_cart);
        TestEnv.waitFor(() -> list.getAdapter() != null);
        return activity;
    }

    /** A row as the list shows it: the cart line's view with its swipe menu beside it. */
    private static View row(ShopCatListActivity activity, int position) {
        ListView list = (ListView) activity.findViewById(R.id.lv_shop_cart);
        // A null `convertView` makes the adapter build a fresh view from its current data. Views
        // taken before a change are stale and must not be reused after a wait.
        return list.getAdapter().getView(position, null, list);
    }

    private static int count(ShopCatListActivity activity) {
        ListView list = (ListView) activity.findViewById(R.id.lv_shop_cart);
        // The list's adapter wraps the cart adapter with the swipe menus, so the wrapped adapter's
        // count is the number of cart lines.
        return ((WrapperListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }

    private static int amount(int productId) {
        // Reads the server's cart record for user 34 and the given product, so UI changes can be
        // checked against what was stored.
        return Shop.find("shopCarts", "userId", 34, "productId", productId).get("amount").getAsInt();
    }

    @Test
    public void changesDeletesTotalsAndChecksOut() {
        ShopCatListActivity activity = open("13800000034");
        assertEquals(3, count(activity));
        assertEquals("全合成机油 5W-30 4L", Shop.text(row(activity, 0), R.id.tv_name));
        assertEquals("2", Shop.text(row(activity, 0), R.id.tv_count));

        // Plus and then minus must move both the row label and the server amount, 2 to 3 and back
        // to 2, before the next step.
        Shop.click(row(activity, 0), R.id.tv_plus);
        TestEnv.waitFor(() -> "3".equals(Shop.text(row(activity, 0), R.id.tv_count)));
        assertEquals(3, amount(100));
        Shop.click(row(activity, 0), R.id.tv_minus);
        TestEnv.waitFor(() -> "2".equals(Shop.text(row(activity, 0), R.id.tv_count)));
        assertEquals(2, amount(100));

        // the delete item of the third row's swipe menu
        ((ViewGroup) ((ViewGroup) row(activity, 2)).getChildAt(1)).getChildAt(0).performClick();
        TestEnv.waitFor(() -> count(activity) == 2);
        assertNull(Shop.find("shopCarts", "userId", 34, "productId", 103));

        // Only row 1 is checked, which is the line other than product 100 after the delete. The
        // bottom total counts just that line, 39.0.
        Shop.click(row(activity, 1), R.id.img_check);
        assertEquals("39.0  元", Shop.text(activity.findViewById(R.id.layout_bottom), R.id.tv_price_all));
        Shop.click(activity.findViewById(R.id.btn_submit));
        TestEnv.waitFor(activity::isFinishing);
        // Submitting finishes the cart and starts the confirm screen with the order in the
        // `orderDetailTag` extra.
        Intent confirm = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderConfirmActivity.class.getName(), confirm.getComponent().getClassName());
        OrderDetail order = confirm.getParcelableExtra("orderDetailTag");
        assertEquals(39.0, order.totalPrice, 0.001);
        assertEquals(1, order.orderStatus);
        assertEquals(1, order.orderProducts.get(0).deliveryType);
        assertEquals(39.0, Shop.find("orders", "orderNumber", order.orderNumber).get("amount").getAsDouble(), 0.001);
        // The checked-out line, product 104, leaves the cart, while the unchecked product 100
        // keeps its amount of 2.
        assertNull(Shop.find("shopCarts", "userId", 34, "productId", 104));
        assertEquals(2, amount(100));
    }

    @Test
    public void checkingOutNothingIsRefused() {
        ShopCatListActivity activity = open("13800000036");
        // With no line checked, submit only shows the prompt toast and the cart stays open.
        Shop.click(activity.findViewById(R.id.btn_submit));
        Shop.waitToast("请选择要结算的商品");
        assertTrue(!activity.isFinishing());
    }
}
