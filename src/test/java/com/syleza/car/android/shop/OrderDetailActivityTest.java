/*
 * Robolectric tests of the order detail screen for goods orders of one signed-in user. They
 * confirm receipt of an order that is awaiting delivery, and pay or cancel one that is awaiting
 * payment. The open helper hands the screen a bare Order with only id, type and a status, then
 * waits until the status text is filled, so what the screen shows comes from the stub server.
 * Effects are checked both in the screen's result and in server records read through Shop.find.
 */
package com.syleza.car.android.shop;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.syleza.car.android.R;
import com.syleza.car.android.TestEnv;
import com.syleza.car.android.model.Order;
import com.syleza.car.android.order.OrderDetailActivity;
import com.syleza.car.android.pay.PayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrderDetailActivityTest {

    /**
     * Every test here signs in as account 36, the owner of orders 3015 and 3016.
     */
    private OrderDetailActivity open(int id, int orderStatus) {
        TestEnv.signIn("13800000036");
        Order order = new Order();
        order.id = id;
        order.type = 0;
        order.orderStatus = orderStatus;
        Intent intent = new Intent().putExtra(OrderDetailActivity.TAG_ORDER, order);
        OrderDetailActivity activity = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        // The status text starts empty and is only filled once the detail has loaded, so this wait
        // stands for the load finishing.
        TestEnv.waitFor(() -> !Shop.text(activity, R.id.tv_status).isEmpty());
        return activity;
    }

    private static void menu(Activity activity) {
        Shop.click(activity.getWindow().getDecorView(), R.id.tv_menu);
    }

    @Test
    public void confirmsReceiptOfAPaidOrder() {
        // handed in as the list showed it before it was paid
        OrderDetailActivity activity = open(3016, 1);
        assertEquals("订单号：SP202501013016", Shop.text(activity, R.id.tv_order_number));
        assertEquals("订单状态：待收货", Shop.text(activity, R.id.tv_status));
        assertEquals("物流单号：SF2000001", Shop.text(activity, R.id.tv_delivery_number));
        assertEquals("确认收货", Shop.text(activity, R.id.tv_menu));

        menu(activity);
        // The confirm dialog's view is an EditText. The text typed into it is stored on the server
        // as the order's comment when the positive button is pressed.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) shadowOf(dialog).getView()).setText("包装很好");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Shop.waitToast("操作成功");
        // Shop.find returns a deep copy, so each call reads the server record as it is at that
        // moment, after the toast.
        assertEquals(3, Shop.find("orders", "id", 3016).get("status").getAsInt());
        assertEquals("包装很好", Shop.find("orders", "id", 3016).get("comment").getAsString());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The screen reports the confirmation to its caller as RESULT_OK with the boolean extra
        // tagConfirm set.
        assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("tagConfirm", false));
    }

    @Test
    public void paysOrCancelsAnOrderToPay() {
        OrderDetailActivity activity = open(3015, 1);
        assertEquals("订单状态：待支付", Shop.text(activity, R.id.tv_status));
        assertEquals("1280.0元", Shop.text(activity, R.id.tv_total));
        assertEquals("取消订单", Shop.text(activity, R.id.tv_menu));

        Shop.click(activity.findViewById(R.id.btn_pay));
        Intent pay = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("SP202501013015", pay.getStringExtra("tagOrderId"));
        // The order number and total go to the payment screen as extras; the double is compared
        // within 0.001.
        assertEquals(1280.0, pay.getDoubleExtra("tagTotalPrice", 0), 0.001);

        menu(activity);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Shop.waitToast("取消成功");
        // The cancel shows in the server record as status -1, and the screen then finishes with
        // RESULT_OK.
        assertEquals(-1, Shop.find("orders", "id", 3015).get("status").getAsInt());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }
}
