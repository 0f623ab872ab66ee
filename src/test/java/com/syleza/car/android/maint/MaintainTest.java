/*
 * Drives the maintenance screens and the car handbook screen under Robolectric against the test
 * server, whose shared State is read in setUp. Each test signs a user in by phone number, builds
 * an activity, and waits with TestEnv.waitFor until the server's answer reaches the views. It then
 * clicks through the click helper and checks either the Intent the activity started, taken from
 * its shadow, or what the server recorded in State. Sign-in always comes before an activity is
 * built, because the screens start loading during setup and the tests only wait for the result
 * afterwards.
 */
package com.syleza.car.android.maint;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.syleza.car.android.DefaultWebActivity;
import com.syleza.car.android.R;
import com.syleza.car.android.TestEnv;
import com.syleza.car.android.model.Config;
import com.syleza.car.android.model.DeliveryAddress;
import com.syleza.car.android.model.Knowledge;
import com.syleza.car.android.pay.PayActivity;
import com.syleza.car.android.service.maintain.MaintainAutoActivity;
import com.syleza.car.android.service.maintain.MaintainMerchantInfoActivity;
import com.syleza.car.android.service.maintain.MaintainRecordInfoActivity;
import com.syleza.car.android.service.maintain.MaintainRecordsActivity;
import com.syleza.car.android.service.maintain.MaintainShopsActivity;
import com.syleza.car.android.service.maintain.MaitainHomeActivity;
import com.syleza.car.android.service.university.UniversityActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Date;

import apistub.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Maintenance (home, pickup, shops, records and orders) and the car handbook against the stand-in
 * server.
 */
@RunWith(RobolectricTestRunner.class)
public class MaintainTest {

    /**
     * The server's shared store. Tests read lists and items from it, such as maintainTips,
     * pickupRequests and maintainOrders, to compare them with what a screen shows or to check what
     * a screen sent.
     */
    private State state;

    @Before
    public void setUp() {
        // Runs before every test, so the field refers to the State of whatever server
        // TestEnv.server() returns for this test.
        state = TestEnv.server().state;
    }

    /**
     * Throws ClassCastException if the id belongs to a view that is not a TextView, and
     * NullPointerException if the activity has no view with that id.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Clicks after 600 ms, as OnClickListenerWithCheck drops a click within 500 ms of the last. */
    private static void click(Activity activity, int id) throws InterruptedException {
        // Each call costs at least 0.6 s of real time, so a test with five clicks spends at least
        // 3 s sleeping.
        Thread.sleep(600);
        activity.findViewById(id).performClick();
    }

    /**
     * The intent is passed in so that extras such as TAG_ID reach the activity, and setup() runs
     * it through create, start and resume before it is returned.
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void homeShowsTheStateAndOpensShopsPickupAndRecords() throws InterruptedException {
        TestEnv.signIn("13800000002");
        MaitainHomeActivity home = Robolectric.buildActivity(MaitainHomeActivity.class).setup().get();
        // Only the distance is awaited. The next distance is asserted right after it, so both must
        // be filled by the same answer.
        TestEnv.waitFor(() -> text(home, R.id.tv_distance).equals("20000km"));
        assertEquals("25000km", text(home, R.id.tv_next_distance));
        // The tip shown must be a substring of the serialized maintainTips list, so any one of the
        // tips passes.
        assertTrue(state.list("maintainTips").toString().contains(text(home, R.id.tv_tips)));

        // getNextStartedActivity removes the intent it returns, so the next call reads only the
        // intent that the following click starts.
        click(home, R.id.btn_submit);
        assertEquals(MaintainShopsActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        click(home, R.id.btn_submit_auto);
        Intent pickup = shadowOf(home).getNextStartedActivity();
        assertEquals(MaintainAutoActivity.class.getName(), pickup.getComponent().getClassName());
        // The -1 default tells a missing TAG_TYPE extra apart from the expected value 1.
        assertEquals(1, pickup.getIntExtra(MaintainAutoActivity.TAG_TYPE, -1));
    }

    @Test
    public void homeWithAnOrderToPayMovesOnToTheOrder() throws InterruptedException {
        TestEnv.signIn("13800000003");
        MaitainHomeActivity home = Robolectric.buildActivity(MaitainHomeActivity.class).setup().get();
        // User 13800000003 has an order waiting to be paid. The home screen finishes itself once
        // it has moved on, so finishing shows that the redirect happened.
        TestEnv.waitFor(home::isFinishing);
        Intent order = shadowOf(home).getNextStartedActivity();
        assertEquals(MaintainRecordInfoActivity.class.getName(), order.getComponent().getClassName());
        // The order id travels as the String "9101", not as an int.
        assertEquals("9101", order.getStringExtra(MaintainRecordInfoActivity.TAG_ID));
    }

    @Test
    public void pickupChecksAddressThenTimeAndIsRecorded() throws InterruptedException {
        TestEnv.signIn("13800000002");
        // The server's config is parsed into a Config and saved, so the screen has a saved Config,
        // and the tv_tag assertion compares against the same TakeCarRule.
        Config config = new Gson().fromJson(state.object("config").toString(), Config.class);
        config.save();
        MaintainAutoActivity pickup = open(MaintainAutoActivity.class,
                new Intent().putExtra(MaintainAutoActivity.TAG_TYPE, 1));
        assertEquals(config.TakeCarRule, text(pickup, R.id.tv_tag));

        // With neither an address nor a time chosen, the address prompt comes first, which fixes
        // the order of the checks.
        click(pickup, R.id.btn_submit);
        assertEquals("请选择地址", ShadowToast.getTextOfLatestToast());

        // Only addressId 7 is later checked on the server. The other fields only make the object
        // look complete.
        DeliveryAddress address = new DeliveryAddress();
        address.addressId = 7;
        address.name = "李四";
        address.mobile = "13800000002";
        click(pickup, R.id.layout_address);
        Intent pick = shadowOf(pickup).getNextStartedActivity();
        // The address picker is opened in selection mode, which the screen flags with
        // tagForSelected.
        assertTrue(pick.getBooleanExtra("tagForSelected", false));
        // Delivers RESULT_OK with the address as if the picker had returned it, which runs the
        // screen's onActivityResult.
        shadowOf(pickup).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("tagAddress", address));
        click(pickup, R.id.btn_submit);
        assertEquals("请选择预约时间", ShadowToast.getTextOfLatestToast());

        // The size before submitting marks where the new request will land, whatever requests are
        // already stored.
        int before = state.list("pickupRequests").size();
        // Calls the time picker's callback directly with a time one day ahead: 24 × 3600 × 1000 =
        // 86,400,000 ms.
        pickup.onTimeSelect(new Date(System.currentTimeMillis() + 86400000L));
        click(pickup, R.id.btn_submit);
        TestEnv.waitFor(pickup::isFinishing);
        JsonObject request = state.list("pickupRequests").get(before).getAsJsonObject();
        assertEquals(1, request.get("type").getAsInt());
        assertEquals(7, request.get("addressId").getAsInt());
        // The user id 2 comes from the account 13800000002 that signed in above.
        assertEquals(2, request.get("userId").getAsInt());
    }

    @Test
    public void shopsListAndAShopsPage() throws InterruptedException {
        TestEnv.signIn("13800000002");
        MaintainShopsActivity shops = Robolectric.buildActivity(MaintainShopsActivity.class).setup().get();
        ListView list = shops.findViewById(R.id.lv_shops);
        TestEnv.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 3);
        // The second row (position 1) must carry tagShopId 2.
        shadowOf(list).performItemClick(1);
        Intent info = shadowOf(shops).getNextStartedActivity();
        assertEquals(2, info.getIntExtra("tagShopId", -1));

        // The intent the list started is reused, so tagShopId reaches the shop page.
        MaintainMerchantInfoActivity page = open(MaintainMerchantInfoActivity.class, info);
        TestEnv.waitFor(() -> text(page, R.id.tv_address).equals("上海市黄浦区南京东路100号"));
        // Only the prefix of the distance text is compared, and the rest is not checked.
        assertTrue(text(page, R.id.tv_disatance).startsWith("距离您"));
    }

    @Test
    public void aRecordOpensWithItsDetail() throws InterruptedException {
        TestEnv.signIn("13800000002");
        MaintainRecordsActivity records = Robolectric.buildActivity(MaintainRecordsActivity.class).setup().get();
        ListView list = records.findViewById(R.id.lv_record);
        TestEnv.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 2);
        shadowOf(list).performItemClick(0);
        Intent intent = shadowOf(records).getNextStartedActivity();

        // The intent from the record list is reused, so the detail page gets that row's id.
        MaintainRecordInfoActivity info = open(MaintainRecordInfoActivity.class, intent);
        TestEnv.waitFor(() -> text(info, R.id.tv_price).equals("420.0元"));
        assertEquals("更换机油（全合成）、更换机滤", text(info, R.id.tv_des));
    }

    @Test
    public void anOrderIsPaidThroughPayOrCancelledWithAReason() throws InterruptedException {
        TestEnv.signIn("13800000003");
        // TYPE_PAY with id "9101" opens the order of user 13800000003 in its payable form.
        Intent intent = new Intent().putExtra(MaintainRecordInfoActivity.TAG_TYPE, MaintainRecordInfoActivity.TYPE_PAY)
                .putExtra(MaintainRecordInfoActivity.TAG_ID, "9101");
        MaintainRecordInfoActivity order = open(MaintainRecordInfoActivity.class, intent);
        TestEnv.waitFor(() -> text(order, R.id.tv_price).equals("380.0元"));

        // Pay starts PayActivity, and the order screen stays open, so cancel can still be tested
        // on it.
        click(order, R.id.tv_pay);
        Intent pay = shadowOf(order).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());

        click(order, R.id.tv_cancel);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) shadowOf(dialog).getView()).setText("时间有变");
        // The positive button sends the reason typed into the dialog's EditText.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestEnv.waitFor(order::isFinishing);
        // The order's status is read back from the server by noticeId, and -1 marks it cancelled.
        assertEquals(-1, state.get("maintainOrders", "noticeId", "9101", "").get("status").getAsInt());
    }

    @Test
    public void payAndCancelDoNothingWithoutAnOrder() throws InterruptedException {
        TestEnv.signIn("13800000002");
        // Without TAG_TYPE the record opens in its default form, not the payable one.
        MaintainRecordInfoActivity record = open(MaintainRecordInfoActivity.class,
                new Intent().putExtra(MaintainRecordInfoActivity.TAG_ID, "1"));
        TestEnv.waitFor(() -> text(record, R.id.tv_price).equals("420.0元"));

        click(record, R.id.tv_pay);
        click(record, R.id.tv_cancel);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) shadowOf(dialog).getView()).setText("时间有变");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Gives any work posted by the clicks time to run before the checks that nothing happened.
        TestEnv.idle(10);
        assertNull(shadowOf(record).getNextStartedActivity());
        assertFalse(record.isFinishing());
    }

    @Test
    public void handbookTabsPageArticlesThatOpenTheirPage() throws InterruptedException {
        TestEnv.signIn("13800000002");
        UniversityActivity handbook = Robolectric.buildActivity(UniversityActivity.class).setup().get();
        // The handbook must show four tabs.
        assertEquals(4, ((android.view.ViewGroup) handbook.findViewById(R.id.layout_tabs)).getChildCount());
        ListView list = handbook.findViewById(R.id.lv_knowledge);
        // The clock moves slowly here, as on a device, so that the tabs' timers do not overtake the
        // server's answer.
        for (int round = 0; round < 1000 && !(list.getAdapter() != null && list.getAdapter().getCount() >= 10); round++) {
            // Each round moves the main looper 5 ms and sleeps 20 ms of real time. With at most
            // 1000 rounds, that is 5 s of looper time and about 20 s of wall time before the loop
            // gives up on 10 articles.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5));
            Thread.sleep(20);
        }
        assertEquals("冬季热车要多久", ((Knowledge) list.getAdapter().getItem(0)).title);
        // Clicking an article opens it in DefaultWebActivity.
        shadowOf(list).performItemClick(0);
        Intent web = shadowOf(handbook).getNextStartedActivity();
        assertEquals(DefaultWebActivity.class.getName(), web.getComponent().getClassName());
    }
}
