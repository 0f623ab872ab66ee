/*
 * Robolectric tests of the payment screen, which splits an order total between the user's balance
 * and WeChat. Each test may first edit the stub server's State under a lock on that object, the
 * same lock Shop.find takes. It then opens the screen with an order number and total, waits for
 * the refreshed balance, and types into the balance amount field. The split is checked on screen,
 * and the payment on the server records.
 */
package com.syleza.car.android.shop;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.syleza.car.android.R;
import com.syleza.car.android.TestEnv;
import com.syleza.car.android.pay.PayActivity;
import com.syleza.car.android.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import apistub.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PayActivityTest {

    /**
     * The controller is returned so a test can also drive the lifecycle, as the WeChat test does
     * with pause and resume.
     */
    private ActivityController<PayActivity> open(String orderId, double total) {
        Intent intent = new Intent().putExtra(PayActivity.ORDER_ID, orderId).putExtra(PayActivity.TOTAL_PRICE, total)
                .putExtra(PayActivity.SERVER_TYPE, "商城联系客服");
        return Robolectric.buildActivity(PayActivity.class, intent).setup();
    }

    private static CheckBox box(Activity activity, int id) {
        return (CheckBox) activity.findViewById(id);
    }

    @Test
    public void theBalanceIsRefreshedAndTheAmountHeldToIt() {
        TestEnv.signIn("13800000033");
        State state = TestEnv.server().state;
        // Raises the server-side balance to 120.0 before the screen opens, so the screen can only
        // show 120.0 if it fetches the balance anew.
        synchronized (state) {
            state.userById(33).addProperty("balance", 120.0);
        }
        PayActivity activity = open("SP202501013013", 459.0).get();
        TestEnv.waitFor(() -> "(120.0元)".equals(Shop.text(activity, R.id.tv_balance)));
        // the balance part follows the refreshed balance, not the stored 100.0
        assertEquals("120.0", Shop.text(activity, R.id.tv_balance_amount));
        assertTrue(box(activity, R.id.cb_balance).isChecked());
        assertTrue(box(activity, R.id.cb_wechat).isChecked());
        // The WeChat box is on and cannot be turned off, because 120.0 of balance cannot cover the
        // 459.0 total.
        assertFalse(box(activity, R.id.cb_wechat).isEnabled());

        // typed key by key: kept as typed while within bounds, then held to the balance
        EditText amount = (EditText) activity.findViewById(R.id.tv_balance_amount);
        amount.setText("");
        amount.append("5");
        amount.append("0");
        // Each key is one append. After 5 and 0 the amount is 50 and WeChat gets 459.0 - 50 =
        // 409.0. A third 0 makes 500, which is more than the balance, so it is held to 120.0 and
        // WeChat gets 459.0 - 120.0 = 339.0.
        assertEquals("50", Shop.text(activity, R.id.tv_balance_amount));
        assertEquals("409.0元", Shop.text(activity, R.id.tv_wechat_amount));
        amount.append("0");
        assertEquals("120.0", Shop.text(activity, R.id.tv_balance_amount));
        assertEquals("339.0元", Shop.text(activity, R.id.tv_wechat_amount));

        // the WeChat part is never paid, so the balance stays whole
        Shop.click(activity.findViewById(R.id.btn_pay));
        TestEnv.waitFor(() -> Shop.find("orders", "id", 3013).has("prepayId"));
        // The order records the WeChat share, otherPay 339.0, and has a prepayId, while its status
        // stays 1.
        assertEquals(339.0, Shop.find("orders", "id", 3013).get("otherPay").getAsDouble(), 0.001);
        assertEquals(120.0, Shop.user(33).get("balance").getAsDouble(), 0.001);
        assertEquals(1, Shop.find("orders", "id", 3013).get("status").getAsInt());
    }

    @Test
    public void anOrderCoveredByTheTypedBalanceIsPaidFromTheBalanceAlone() {
        TestEnv.signIn("13800000034");
        State state = TestEnv.server().state;
        synchronized (state) {
            // The new order is a deep copy of 3013, so changing its id, owner, number and amount
            // leaves 3013 as it was.
            JsonObject order = state.find("orders", "id", 3013).deepCopy();
            order.addProperty("id", 3090);
            order.addProperty("userId", 34);
            order.addProperty("orderNumber", "SP202501013090");
            order.addProperty("amount", 180.0);
            state.list("orders").add(order);
        }
        PayActivity activity = open("SP202501013090", 180.0).get();
        EditText amount = (EditText) activity.findViewById(R.id.tv_balance_amount);
        TestEnv.waitFor(() -> "(200.0元)".equals(Shop.text(activity, R.id.tv_balance)));
        amount.setText("100");
        // 180.0 - 100 = 80.0. A lone decimal point is no number, so the last split stays in place.
        assertEquals("80.0元", Shop.text(activity, R.id.tv_wechat_amount));
        // a lone decimal point, as typed before the digits, changes nothing yet
        amount.setText(".");
        assertEquals("80.0元", Shop.text(activity, R.id.tv_wechat_amount));
        amount.setText("180");
        // A typed 180 covers the whole total, so the WeChat box turns off.
        assertFalse(box(activity, R.id.cb_wechat).isChecked());

        Shop.click(activity.findViewById(R.id.btn_pay));
        Shop.waitToast("支付成功");
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(180.0, Shop.find("orders", "id", 3090).get("balancePay").getAsDouble(), 0.001);
        // Paying from the balance alone records balancePay 180.0 and leaves 200.0 - 180.0 = 20.0.
        assertEquals(20.0, Shop.user(34).get("balance").getAsDouble(), 0.001);
    }

    @Test
    public void weChatOnlyForAnUncertifiedUserAndItsAnswerIsUnpaid() {
        TestEnv.signIn("13800000031");
        ActivityController<PayActivity> controller = open("SP202501013014", 79.0);
        PayActivity activity = controller.get();
        TestEnv.waitFor(() -> "79.0元".equals(Shop.text(activity, R.id.tv_wechat_amount)));
        // For this account the balance box is disabled, so WeChat carries the whole 79.0.
        assertFalse(box(activity, R.id.cb_balance).isEnabled());
        assertTrue(box(activity, R.id.cb_wechat).isChecked());

        Shop.click(activity.findViewById(R.id.btn_pay));
        Intent[] answer = new Intent[1];
        // The WeChat entry activity is launched through the application, not the pay activity, so
        // the application's shadow is polled. The one-element array lets the lambda store the
        // intent it found.
        TestEnv.waitFor(() -> (answer[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(WXPayEntryActivity.class.getName(), answer[0].getComponent().getClassName());

        // back from WeChat before its answer: the server is asked
        controller.pause().resume();
        Shop.waitToast("订单尚未支付");
        // Building the entry activity from the captured intent delivers WeChat's answer. Here that
        // answer is the cancel toast, and the order stays at status 1.
        Robolectric.buildActivity(WXPayEntryActivity.class, answer[0]).setup();
        Shop.waitToast("支付已取消");
        assertEquals(1, Shop.find("orders", "id", 3014).get("status").getAsInt());

        // Back does not finish at once but opens a confirm dialog. Only its positive button
        // finishes the screen, with RESULT_CANCELED.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestEnv.idle(10);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void aPaidOrderIsNotPaidAgain() {
        TestEnv.signIn("13800000036");
        PayActivity activity = open("SP202501013016", 328.0).get();
        // Account 36's balance of 300.0 shows in the amount field once loaded.
        TestEnv.waitFor(() -> "300.0".equals(Shop.text(activity, R.id.tv_balance_amount)));
        Shop.click(activity.findViewById(R.id.btn_pay));
        Shop.waitToast("该订单无需支付");
        // The server refuses an order that needs no payment: the balance stays at 300.0 and the
        // screen stays open.
        assertEquals(300.0, Shop.user(36).get("balance").getAsDouble(), 0.001);
        assertFalse(activity.isFinishing());
    }
}
