/*
 * Opens the door-to-door and inspection-line order screens from a notice id, checks what they
 * show, and then pays or cancels. open signs in, passes the notice id as the "tagNoticeId" extra,
 * and waits until the price is filled or the screen closes. payAndReturn and cancel then drive the
 * two endings. They check the intent handed to PayActivity and the status the server records. One
 * set of helpers serves both activity classes because the two screens share the view ids used
 * here.
 */
package com.syleza.car.android.svc;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.syleza.car.android.R;
import com.syleza.car.android.TestEnv;
import com.syleza.car.android.pay.PayActivity;
import com.syleza.car.android.service.check.ChcekLineOrderActivity;
import com.syleza.car.android.service.check.CheckAutoOrderActivity;
import com.syleza.car.android.service.check.CheckHomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CheckOrdersTest {

    @Before
    public void setUp() {
        TestEnv.server();
    }

    private static <T extends Activity> T open(Class<T> screen, String mobile, String noticeId) {
        TestEnv.signIn(mobile);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("tagNoticeId", noticeId);
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        // Waiting for either condition covers both outcomes: a loaded order fills tv_price, while
        // a refused notice finishes the screen with the price still empty.
        TestEnv.waitFor(() -> !Svc.text(activity, R.id.tv_price).isEmpty() || activity.isFinishing());
        return activity;
    }

    /** Pay opens PayActivity for the order; its OK brings back the inspection home. */
    private static void payAndReturn(Activity activity, String orderId, double price) {
        Svc.tap(activity, R.id.tv_pay);
        // The pay tap must start PayActivity for a result; the intent carries the order id as a
        // string and the total as a double, compared within 0.001.
        ShadowActivity.IntentForResult pay = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PayActivity.class.getName(), pay.intent.getComponent().getClassName());
        assertEquals(orderId, pay.intent.getStringExtra(PayActivity.ORDER_ID));
        assertEquals(price, pay.intent.getDoubleExtra(PayActivity.TOTAL_PRICE, 0), 0.001);
        // Delivering RESULT_OK back to the order screen is what makes it start CheckHomeActivity
        // and finish.
        shadowOf(activity).receiveResult(pay.intent, Activity.RESULT_OK, null);
        assertEquals(CheckHomeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    /** Cancel asks first; 确定 cancels the order on the server and closes the screen. */
    private static void cancel(Activity activity, String list, int orderId) {
        Svc.tap(activity, R.id.tv_cancel);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定放弃此单?", shadowOf(dialog).getMessage().toString());
        // The dialog message is checked first, so the positive button clicked belongs to the
        // cancel confirmation.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Svc.waitForToast("取消成功");
        assertTrue(activity.isFinishing());
        // The server marks a cancelled order with status -1; list names the server collection that
        // holds that kind of order.
        assertEquals(-1, Svc.serverItem(list, "id", orderId).get("status").getAsInt());
    }

    @Test
    public void doorToDoorOrderIsShownAndPaid() {
        CheckAutoOrderActivity activity = open(CheckAutoOrderActivity.class, "13800000041", "4101");
        assertEquals("孙八  男士", Svc.text(activity, R.id.tv_name));
        assertEquals("13800000041", Svc.text(activity, R.id.tv_mobile));
        assertEquals("和平里北街8号", Svc.text(activity, R.id.tv_detail));
        assertEquals("2026-07-01 09:30", Svc.text(activity, R.id.tv_date));
        assertEquals("260.0元", Svc.text(activity, R.id.tv_price));
        // Notice 4101 leads to order 4001 priced at 260.0, and PayActivity must receive exactly
        // those values.
        payAndReturn(activity, "4001", 260.0);
    }

    @Test
    public void doorToDoorOrderIsCancelled() {
        CheckAutoOrderActivity activity = open(CheckAutoOrderActivity.class, "13800000046", "4103");
        assertEquals("冯三  女士", Svc.text(activity, R.id.tv_name));
        cancel(activity, "checkAutoOrders", 4002);
    }

    @Test
    public void lineOrderIsShownAndPaid() {
        ChcekLineOrderActivity activity = open(ChcekLineOrderActivity.class, "13800000042", "4102");
        assertEquals("黄浦机动车检测站", Svc.text(activity, R.id.tv_line_name));
        assertEquals("2026-07-02 14:00", Svc.text(activity, R.id.tv_time));
        assertEquals("周九", Svc.text(activity, R.id.et_contacter));
        assertEquals("13800000042", Svc.text(activity, R.id.et_mobile));
        assertEquals("160.0元", Svc.text(activity, R.id.tv_price));
        payAndReturn(activity, "4501", 160.0);
    }

    @Test
    public void lineOrderIsCancelled() {
        ChcekLineOrderActivity activity = open(ChcekLineOrderActivity.class, "13800000047", "4104");
        cancel(activity, "checkLineOrders", 4503);
    }

    @Test
    public void anotherUsersNoticeIsRefusedAndTheScreenCloses() {
        // Notice 4101 opened normally for user 41 in the first test; for user 44 the screen shows
        // the not-found toast and closes without a price.
        CheckAutoOrderActivity activity = open(CheckAutoOrderActivity.class, "13800000044", "4101");
        Svc.waitForToast("订单不存在");
        assertTrue(activity.isFinishing());
    }
}
