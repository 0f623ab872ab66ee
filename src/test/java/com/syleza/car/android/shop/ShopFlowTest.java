/*
 * Runs one purchase end to end across several screens, each built by hand from the intent the
 * previous screen started. `addToCart` fills the cart through the product screen and its dialog.
 * The cart then checks one line and submits, and the confirm screen opens the pay screen for
 * result. The pay result is fed back so the confirm screen closes, and the order list must show
 * the paid order. The order number read on the confirm screen ties the last three screens
 * together.
 */
package com.syleza.car.android.shop;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.syleza.car.android.R;
import com.syleza.car.android.TestEnv;
import com.syleza.car.android.order.OrderConfirmActivity;
import com.syleza.car.android.order.OrderListActivity;
import com.syleza.car.android.pay.PayActivity;
import com.syleza.car.android.shop.shopcart.ShopCatListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Two products to the cart, one checked out and paid from the balance, then found in the orders. */
@RunWith(RobolectricTestRunner.class)
public class ShopFlowTest {

    /**
     * Opens the product screen for `productId`, waits until its name has loaded, and adds the
     * product through the dialog that `btn_add` opens. It returns only after the success toast.
     */
    private static void addToCart(int productId, boolean pickAddress) {
        Intent intent = new Intent().putExtra(ProductInfoActivity.TAG_ID, productId);
        ProductInfoActivity product = Robolectric.buildActivity(ProductInfoActivity.class, intent).setup().get();
        TestEnv.waitFor(() -> !Shop.text(product, R.id.tv_name).isEmpty());
        Shop.click(product.findViewById(R.id.btn_add));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only the first product picks an address, and that pick is the name and address the
        // confirm screen later shows.
        if (pickAddress) {
            Shop.click(dialog.findViewById(R.id.layout_address));
            Shop.pickAddress(product);
        }
        Shop.click(dialog.findViewById(R.id.btn_add));
        Shop.waitToast("已加入购物车");
    }

    @Test
    public void addTwoCheckOutOnePayFromTheBalanceAndFindIt() {
        TestEnv.signIn("13800000030");
        addToCart(102, true);
        addToCart(110, false);

        ShopCatListActivity cart = Robolectric.buildActivity(ShopCatListActivity.class).setup().get();
        ListView lines = (ListView) cart.findViewById(R.id.lv_shop_cart);
        TestEnv.waitFor(() -> lines.getAdapter() != null && lines.getAdapter().getCount() == 2);
        // Only row 0 is checked, so the cart total, 459.0, covers one line.
        Shop.click(lines.getAdapter().getView(0, null, lines), R.id.img_check);
        assertEquals("459.0  元", Shop.text(cart, R.id.tv_price_all));
        Shop.click(cart.findViewById(R.id.btn_submit));
        // The one-element array lets the lambda keep the intent it read. Each poll takes the next
        // started intent off Robolectric's queue until one targets the confirm screen.
        Intent[] next = new Intent[1];
        TestEnv.waitFor(() -> (next[0] = shadowOf(cart).getNextStartedActivity()) != null
                && next[0].getComponent().getClassName().equals(OrderConfirmActivity.class.getName()));

        OrderConfirmActivity confirm = Robolectric.buildActivity(OrderConfirmActivity.class, next[0]).setup().get();
        // Drops the label's first four characters to leave the bare order number, which the pay
        // extra and the order list row must both match.
        String number = Shop.text(confirm, R.id.tv_order_number).substring(4);
        assertEquals("周一  男士", Shop.text(confirm, R.id.tv_name));
        assertEquals("上海市上海市徐汇区漕溪北路100号", Shop.text(confirm, R.id.tv_detail));
        // One checked line gives a count of 1 and the same 459.0 total as the cart.
        assertEquals("共计1件", Shop.text(confirm, R.id.tv_count));
        assertEquals("459.0元", Shop.text(confirm, R.id.tv_total));
        Shop.click(confirm.findViewById(R.id.btn_pay));
        // The confirm screen starts payment for result, and the intent carries the order number
        // under `ORDER_ID`.
        ShadowActivity.IntentForResult toPay = shadowOf(confirm).getNextStartedActivityForResult();
        assertEquals(number, toPay.intent.getStringExtra(PayActivity.ORDER_ID));

        PayActivity pay = Robolectric.buildActivity(PayActivity.class, toPay.intent).setup().get();
        TestEnv.waitFor(() -> "459.0".equals(Shop.text(pay, R.id.tv_balance_amount)));
        Shop.click(pay.findViewById(R.id.btn_pay));
        Shop.waitToast("支付成功");
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
        // The server balance for user 30 must read 541.0 once the 459.0 order is paid.
        assertEquals(541.0, Shop.user(30).get("balance").getAsDouble(), 0.001);
        // Delivering the pay screen's `RESULT_OK` back to the confirm screen is what makes it
        // finish.
        shadowOf(confirm).receiveResult(toPay.intent, Activity.RESULT_OK, null);
        assertTrue(confirm.isFinishing());

        OrderListActivity orders = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        ListView list = (ListView) orders.findViewById(R.id.lv_orders);
        TestEnv.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("订单号：" + number, Shop.text(row, R.id.tv_numer));
        // The first order row must carry the paid order's number, and its `tv_date` text must not
        // be 待支付.
        assertFalse("待支付".equals(Shop.text(row, R.id.tv_date)));
    }
}
