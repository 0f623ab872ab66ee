/*
 * Exercises the insurance screens from the home screen through plan definition, car-check photos,
 * quotes, payment and cancellation, always against the server's shared state. Each test signs in
 * as a seeded user, opens a screen with Robolectric and waits for its asynchronous load. It then
 * taps through the screen with tap, so the quick-click guard never blocks a step, and checks the
 * toasts, the started intents and the orders the server holds. Orders are read as deep copies
 * under the state's lock. A few tests change the server's data or its api root and restore them
 * within the test.
 */
package com.syleza.car.android.ins;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcel;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.syleza.car.android.DefaultWebActivity;
import com.syleza.car.android.MediaStoreProvider;
import com.syleza.car.android.R;
import com.syleza.car.android.TestEnv;
import com.syleza.car.android.api.ServerTelRequest;
import com.syleza.car.android.base.tools.DateFormatUtils;
import com.syleza.car.android.insurance.InsuranceActionActivity;
import com.syleza.car.android.insurance.InsuranceCarCheckActivity;
import com.syleza.car.android.insurance.InsuranceDefineActivity;
import com.syleza.car.android.insurance.InsuranceInfoActivity;
import com.syleza.car.android.insurance.InsuranceRecordActivity;
import com.syleza.car.android.model.InsuranceData;
import com.syleza.car.android.pay.PayActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The insurance screens against the stand-in server. Users 20 to 29, 220 and 221 each start in one
 * insurance state (seed/insurance.json); a test that changes a user's state keeps that user to itself.
 */
@RunWith(RobolectricTestRunner.class)
public class InsuranceTest {

    /**
     * Holds the album photos that takePhoto and the recreate test write; JUnit deletes the folder
     * after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void setUp() {
        TestEnv.server();
    }

    /** A tap that the quick-click guard lets through. */
    private static void tap(View view) {
        // The guard keeps its state in the tag stored under the view's own id. Clearing that tag
        // before each click lets back-to-back taps in a test all reach the listener.
        view.setTag(view.getId(), null);
        view.performClick();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The first shown text view under the root with exactly this text, or null. */
    private static TextView find(View root, String text) {
        // Hidden subtrees are skipped, so a test can tell which of several layouts holding the
        // same text is on screen.
        if (!root.isShown()) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Starts from the activity window's decor view, so views added to that window are found too,
     * such as the action-sheet buttons that choose picks.
     */
    private static TextView find(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text);
    }

    private static void waitForToast(String text) {
        // Compares only with the latest toast, so an earlier toast with other text doesn't end the
        // wait.
        TestEnv.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The user's insurance order with this id as the server holds it. */
    private static JsonObject order(int id) {
        synchronized (TestEnv.server().state) {
            // The copy is taken while the lock is held, so the test keeps a snapshot that later
            // server updates don't change.
            return TestEnv.server().state.find("insuranceOrders", "id", id).deepCopy();
        }
    }

    /** The user's newest insurance order. */
    private static JsonObject lastOrder(int userId) {
        synchronized (TestEnv.server().state) {
            JsonObject last = null;
            // The last match in the server's list order is taken as the newest order; the result
            // is null when the user has none.
            for (JsonElement e : TestEnv.server().state.filter("insuranceOrders", "userId", userId)) {
                last = e.getAsJsonObject().deepCopy();
            }
            return last;
        }
    }

    private static InsuranceInfoActivity home(String mobile) {
        TestEnv.signIn(mobile);
        // Signs in first because the home screen loads the state of whoever is signed in.
        return Robolectric.buildActivity(InsuranceInfoActivity.class).setup().get();
    }

    /** The home of a user whose state only forwards: the screen it opens, with the home closed. */
    private static Intent forwarded(String mobile, Class<?> next) {
        InsuranceInfoActivity home = home(mobile);
        // A forwarding home closes itself only after its state has loaded and it has started the
        // next screen, hence the wait.
        TestEnv.waitFor(home::isFinishing);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(next.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Picks the button with this text in the open action sheet. */
    private static void choose(Activity activity, String text) {
        // The first idle lets the sheet opened by the previous tap appear. The second idle runs
        // the work the click posts to the main looper before the test reads the result.
        shadowOf(Looper.getMainLooper()).idle();
        TextView button = find(activity, text);
        assertNotNull("no sheet button " + text, button);
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void homeShowsTheUsersStateFromTheServer() {
        InsuranceInfoActivity inTime = home("13800000021");
        TestEnv.waitFor(() -> inTime.findViewById(R.id.layout_in_time).isShown());
        JsonObject paid = order(2001);
        // The term label is built from the startAt and expiredAt of paid order 2001, each
        // formatted by DateFormatUtils.getFormatDate.
        assertEquals("保险期限：" + DateFormatUtils.getFormatDate(paid.get("startAt").getAsLong()) + " 至 "
                + DateFormatUtils.getFormatDate(paid.get("expiredAt").getAsLong()), text(inTime, R.id.tv_expired));
        assertNotNull(find(inTime, "车险分期"));
        assertNotNull(find(inTime, "车主信用贷"));
        assertEquals("保险", text(inTime, R.id.tv_title));
        assertEquals(3, ((ViewGroup) inTime.findViewById(R.id.layout_tab)).getChildCount());
        // The home's menu opens the records list.
        tap(inTime.findViewById(R.id.tv_menu));
        assertEquals(InsuranceRecordActivity.class.getName(),
                shadowOf(inTime).getNextStartedActivity().getComponent().getClassName());

        InsuranceInfoActivity inCheck = home("13800000022");
        TestEnv.waitFor(() -> inCheck.findViewById(R.id.layout_in_check).isShown());
        // 3012.6元 is the amount of the case under review, looked up only inside the own-plan
        // layout.
        assertNotNull(find(inCheck.findViewById(R.id.layout_insurance_mine), "3012.6元"));
        assertFalse(inCheck.findViewById(R.id.layout_recommend).isShown());

        InsuranceInfoActivity carCheck = home("13800000024");
        TestEnv.waitFor(() -> carCheck.findViewById(R.id.layout_in_check).isShown());
        assertEquals("我们正在审核您所拍的照片，请耐心等待", text(carCheck, R.id.tv_status));

        // No case, or only an expired one: the recommended plan.
        for (String mobile : new String[]{"13800000020", "13800000028"}) {
            InsuranceInfoActivity recommend = home(mobile);
            TestEnv.waitFor(() -> recommend.findViewById(R.id.layout_recommend).isShown());
            assertEquals("平安保险", text(recommend, R.id.tv_company));
            assertEquals("赠送50.0元红包", text(recommend, R.id.tv_coupon));
            assertNotNull(find(recommend.findViewById(R.id.layout_insurance_recommend), "4590.5元"));
        }
    }

    @Test
    public void homeRefusesAnUncertifiedUser() {
        // This user has no certified car, so the home refuses with a toast and closes without
        // showing any state.
        InsuranceInfoActivity home = home("13800000001");
        TestEnv.waitFor(home::isFinishing);
        assertEquals("请先完成车辆认证", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void recommendedPlanNeedsTheClauseAndIsRecorded() {
        InsuranceInfoActivity home = home("13800000023");
        TestEnv.waitFor(() -> home.findViewById(R.id.layout_recommend).isShown());

        // The clause link opens the web page selected by tagType 8.
        tap(home.findViewById(R.id.tv_rules));
        Intent rules = shadowOf(home).getNextStartedActivity();
        assertEquals(DefaultWebActivity.class.getName(), rules.getComponent().getClassName());
        assertEquals(8, rules.getIntExtra("tagType", -1));

        // The clause box starts ticked, so this tap clears it. The submit is then refused at once,
        // and order 2004 stays the user's newest.
        tap(home.findViewById(R.id.tv_check));
        tap(home.findViewById(R.id.btn_submit_recommend));
        assertEquals("请勾选责任免除条款", ShadowToast.getTextOfLatestToast());
        assertEquals(2004, lastOrder(23).get("id").getAsInt());

        // Ticking the box again lets the submit through; the new order is type 1 at step 2, with
        // the recommended company and amount.
        tap(home.findViewById(R.id.tv_check));
        tap(home.findViewById(R.id.btn_submit_recommend));
        waitForToast("提交成功");
        assertTrue(home.isFinishing());
        JsonObject order = lastOrder(23);
        assertEquals(1, order.get("type").getAsInt());
        assertEquals(2, order.get("step").getAsInt());
        assertEquals("平安保险", order.get("company").getAsString());
        assertEquals(4590.5, order.get("amount").getAsDouble(), 0.001);
    }

    @Test
    public void ownPlanIsCheckedInOrderThenRecordedAndShownInCheck() {
        InsuranceInfoActivity home = home("13800000029");
        TestEnv.waitFor(() -> home.findViewById(R.id.layout_recommend).isShown());
        // The own-plan button starts the define screen for a result, and the test then opens that
        // screen from the same intent.
        tap(home.findViewById(R.id.btn_submit_mine));
        ShadowActivity.IntentForResult define = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(InsuranceDefineActivity.class.getName(), define.intent.getComponent().getClassName());

        InsuranceDefineActivity activity = open(InsuranceDefineActivity.class, define.intent);
        TestEnv.waitFor(() -> activity.findViewById(R.id.layout_body).isShown());
        ViewGroup business = (ViewGroup) activity.findViewById(R.id.layout_business);
        ViewGroup extra = (ViewGroup) activity.findViewById(R.id.layout_extra);
        assertEquals(5, business.getChildCount());
        // one extra row per item that has one, usable only while its item is ticked
        assertEquals(3, extra.getChildCount());
        // The first extra row starts disabled because its business item is not ticked yet.
        assertFalse(extra.getChildAt(0).findViewById(R.id.cb_item).isEnabled());

        View submit = activity.findViewById(R.id.btn_submit);
        // The refusals follow the order of the checks: first the company, then a ticked item still
        // missing its amount, then no item ticked at all.
        tap(submit);
        assertEquals("请选择投保公司", ShadowToast.getTextOfLatestToast());
        tap(activity.findViewById(R.id.layout_company));
        choose(activity, "人保财险");
        // The chosen company shows in tv_conpmay.
        assertEquals("人保财险", text(activity, R.id.tv_conpmay));

        View thirdParty = business.getChildAt(1);
        // Ticking the third-party item shows its amount row, and submitting before an amount is
        // chosen is refused.
        tap(thirdParty.findViewById(R.id.cb_item));
        assertTrue(thirdParty.findViewById(R.id.layout_sub).isShown());
        tap(submit);
        assertEquals("请选择保额/座位", ShadowToast.getTextOfLatestToast());
        // Unticking the item leaves no business item ticked, which is refused with its own toast.
        tap(thirdParty.findViewById(R.id.cb_item));
        tap(submit);
        assertEquals("请选择商业保险", ShadowToast.getTextOfLatestToast());

        tap(thirdParty.findViewById(R.id.cb_item));
        tap(thirdParty.findViewById(R.id.layout_sub));
        choose(activity, "50万");
        assertEquals("50万", ((TextView) thirdParty.findViewById(R.id.tv_subname)).getText().toString());
        // Ticking the vehicle-loss item enables its extra row. Ticking that row adds the +不计免赔
        // part of the description checked below.
        tap(business.getChildAt(0).findViewById(R.id.cb_item));
        assertTrue(extra.getChildAt(0).findViewById(R.id.cb_item).isEnabled());
        tap(extra.getChildAt(0).findViewById(R.id.cb_item));
        tap(submit);
        waitForToast("提交成功");
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        JsonObject order = lastOrder(29);
        assertEquals("人保财险", order.get("company").getAsString());
        assertEquals("车辆损失险+不计免赔、第三者责任险(50万)", order.get("insuranceBusinessDes").getAsString());
        // (2100 x 1.15 + 1000) x 0.95, with the compulsory insurance and the tax
        assertEquals(3244.25, order.get("insuranceBusinessPrice").getAsDouble(), 0.001);
        // The total is 1310 more than the business price: 3244.25 + 1310 = 4554.25.
        assertEquals(4554.25, order.get("amount").getAsDouble(), 0.001);

        // After a successful submit the define screen also starts the home, which now shows the
        // case under review with the new price.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(InsuranceInfoActivity.class.getName(), next.getComponent().getClassName());
        InsuranceInfoActivity again = open(InsuranceInfoActivity.class, next);
        TestEnv.waitFor(() -> again.findViewById(R.id.layout_in_check).isShown());
        assertNotNull(find(again.findViewById(R.id.layout_insurance_mine), "3244.25元"));
    }

    @Test
    public void anExtraUntickedAfterAFailedSubmitIsNotSent() {
        // This test submits an order, so user 220 is used by this test alone.
        TestEnv.signIn("13800000220");
        InsuranceDefineActivity activity = Robolectric.buildActivity(InsuranceDefineActivity.class).setup().get();
        TestEnv.waitFor(() -> activity.findViewById(R.id.layout_body).isShown());
        tap(activity.findViewById(R.id.layout_company));
        choose(activity, "平安保险");
        tap(((ViewGroup) activity.findViewById(R.id.layout_business)).getChildAt(0).findViewById(R.id.cb_item));
        View extra = ((ViewGroup) activity.findViewById(R.id.layout_extra)).getChildAt(0).findViewById(R.id.cb_item);
        tap(extra);
        // a root the server doesn't serve: the first submit fails
        System.setProperty("api.root", TestEnv.server().root().replace("/ApiServices/", "/gone/"));
        // Resets the toasts so the wait below ends on the failure toast of this submit, whatever
        // its text.
        ShadowToast.reset();
        tap(activity.findViewById(R.id.btn_submit));
        TestEnv.waitFor(() -> ShadowToast.getLatestToast() != null);
        // Calling TestEnv.server() again is expected to point the app back at the served root,
        // since the next submit must succeed.
        TestEnv.server();
        // Unticking the extra after the failure must also drop it from the next request, so the
        // description is the item alone, without +不计免赔.
        tap(extra);
        tap(activity.findViewById(R.id.btn_submit));
        waitForToast("提交成功");
        assertEquals("车辆损失险", lastOrder(220).get("insuranceBusinessDes").getAsString());
    }

    @Test
    public void secondPlanIsRefusedWhileOneIsInCheck() {
        // User 22 already has order 2003 under review.
        TestEnv.signIn("13800000022");
        InsuranceDefineActivity activity = Robolectric.buildActivity(InsuranceDefineActivity.class).setup().get();
        TestEnv.waitFor(() -> activity.findViewById(R.id.layout_body).isShown());
        tap(activity.findViewById(R.id.layout_company));
        choose(activity, "平安保险");
        // Item 3 is submitted without an amount choice, so the expected refusal is the server's
        // toast about the existing policy.
        tap(((ViewGroup) activity.findViewById(R.id.layout_business)).getChildAt(3).findViewById(R.id.cb_item));
        tap(activity.findViewById(R.id.btn_submit));
        waitForToast("您已有投保中或生效中的保单");
        assertFalse(activity.isFinishing());
        // The refused plan adds no order, so 2003 stays the newest.
        assertEquals(2003, lastOrder(22).get("id").getAsInt());
    }

    /** Answers the photo picker: the camera writes into the file it was given, the album hands back a file. */
    private void takePhoto(InsuranceCarCheckActivity activity, View slot, boolean camera) throws IOException {
        tap(slot);
        // Item 0 of the picker dialog is the camera and item 1 is the album.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(camera ? 0 : 1);
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        // For the camera the image must go to the path the screen put in EXTRA_OUTPUT; for the
        // album a new temporary file is used.
        File file = camera ? new File(((Uri) pick.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath())
                : folder.newFile();
        // Writes a small 40 x 30 JPEG so the screen receives a real image file.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", file);
        // A camera result carries no data, so the screen reads its own output file; an album
        // result carries the file's uri.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK,
                camera ? null : new Intent().setData(Uri.fromFile(file)));
    }

    @Test
    public void carCheckPhotosUploadAndTheCaseGoesToReview() throws IOException {
        MediaStoreProvider.register();
        Intent intent = forwarded("13800000026", InsuranceCarCheckActivity.class);
        // User 26 forwards to the car check with notice id 2107; the check belongs to order 2007.
        assertEquals("2107", intent.getStringExtra("tagNoticeId"));
        InsuranceCarCheckActivity activity = open(InsuranceCarCheckActivity.class, intent);
        TestEnv.waitFor(() -> text(activity, R.id.tv_code).length() > 0);
        // The code shown is order 2007's checkCode, formatted with the screen's string resource.
        String code = order(2007).get("checkCode").getAsString();
        assertEquals(activity.getString(R.string.insurance_car_check_fotmat, code), text(activity, R.id.tv_code));

        ViewGroup rows = (ViewGroup) activity.findViewById(R.id.layout_imgs);
        assertEquals(3, rows.getChildCount());
        assertEquals("车辆左前方45度", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_des)).getText().toString());
        View upload = activity.findViewById(R.id.btn_upload);
        // The upload button stays disabled until every slot has a photo. The first slot uses the
        // camera and the others use the album, so both paths are covered.
        for (int i = 0; i < rows.getChildCount(); i++) {
            assertFalse(upload.isEnabled());
            takePhoto(activity, rows.getChildAt(i).findViewById(R.id.img_real), i == 0);
        }
        assertTrue(upload.isEnabled());

        // A successful upload closes the screen, starts the home, and moves order 2007 to step 4
        // with three photos.
        tap(upload);
        waitForToast("上传成功");
        assertTrue(activity.isFinishing());
        assertEquals(InsuranceInfoActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        JsonObject order = order(2007);
        assertEquals(4, order.get("step").getAsInt());
        assertEquals(3, order.getAsJsonArray("photos").size());
    }

    @Test
    public void aCheckWithNoItemsShowsItsCode() {
        TestEnv.signIn("13800000221");
        // The test relies on this being the array the server serves, so emptying it makes the
        // check arrive with no items.
        JsonArray items = TestEnv.server().state.list("carCheckItems");
        JsonArray saved;
        synchronized (TestEnv.server().state) {
            saved = items.deepCopy();
            // The copy is taken before clearing, and both happen under the lock, so the server
            // thread never sees a half-cleared list.
            while (items.size() > 0) {
                items.remove(0);
            }
        }
        try {
            InsuranceCarCheckActivity activity = open(InsuranceCarCheckActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), InsuranceCarCheckActivity.class).putExtra("tagNoticeId", "2120"));
            TestEnv.waitFor(() -> text(activity, R.id.tv_code).length() > 0);
            assertEquals(0, ((ViewGroup) activity.findViewById(R.id.layout_imgs)).getChildCount());
            assertFalse(activity.isFinishing());
        } finally {
            // The restore runs in finally, so other tests still get their check items even when an
            // assertion fails.
            synchronized (TestEnv.server().state) {
                items.addAll(saved);
            }
        }
    }

    @Test
    public void aPhotoThatComesBackToARecreatedScreenIsDropped() throws IOException {
        TestEnv.signIn("13800000221");
        ActivityController<InsuranceCarCheckActivity> controller = Robolectric.buildActivity(InsuranceCarCheckActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), InsuranceCarCheckActivity.class).putExtra("tagNoticeId", "2120")).setup();
        // Waits for the three photo slots so the tap below has a target.
        TestEnv.waitFor(() -> ((ViewGroup) controller.get().findViewById(R.id.layout_imgs)).getChildCount() == 3);
        tap(((ViewGroup) controller.get().findViewById(R.id.layout_imgs)).getChildAt(0).findViewById(R.id.img_real));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ShadowActivity.IntentForResult pick = shadowOf(controller.get()).getNextStartedActivityForResult();
        File file = folder.newFile();
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", file);

        // The screen is recreated between the pick and its result. The result then reaches the new
        // instance, which keeps upload disabled and still has three slots.
        controller.recreate();
        shadowOf(controller.get()).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        assertFalse(controller.get().findViewById(R.id.btn_upload).isEnabled());
        TestEnv.waitFor(() -> ((ViewGroup) controller.get().findViewById(R.id.layout_imgs)).getChildCount() == 3);
    }

    @Test
    public void theNoticeIdGoesThroughAParcel() {
        InsuranceData data = new InsuranceData();
        data.noticeId = "2107";
        data.orderId = "2007";
        Parcel parcel = Parcel.obtain();
        data.writeToParcel(parcel, 0);
        // Rewinds the parcel to its start before reading; without this, createFromParcel would
        // read from the end of the written data.
        parcel.setDataPosition(0);
        InsuranceData copy = InsuranceData.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertEquals("2107", copy.noticeId);
        assertEquals("2007", copy.orderId);
    }

    @Test
    public void recordsListTheUsersPlansNewestFirst() {
        TestEnv.signIn("13800000021");
        InsuranceRecordActivity activity = Robolectric.buildActivity(InsuranceRecordActivity.class).setup().get();
        assertEquals("投保记录", text(activity, R.id.tv_title));
        ListView list = (ListView) activity.findViewById(R.id.lv_record);
        // the pull to refresh starts 100 ms after the screen and animates its header
        TestEnv.waitFor(() -> list.getAdapter() != null);
        // User 21 has two plans, listed newest first with 平安保险 at the top.
        assertEquals(2, list.getAdapter().getCount());
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("平安保险", ((TextView) first.findViewById(R.id.tv_company)).getText().toString());
        assertEquals("4590.5元", ((TextView) first.findViewById(R.id.tv_price)).getText().toString());
        View second = list.getAdapter().getView(1, null, list);
        assertEquals("人保财险", ((TextView) second.findViewById(R.id.tv_company)).getText().toString());
        // The older plan's date is expected to equal 1764000000 formatted by
        // DateFormatUtils.getFormatDate.
        assertEquals(DateFormatUtils.getFormatDate(1764000000L),
                ((TextView) second.findViewById(R.id.tv_date)).getText().toString());
    }

    @Test
    public void quotePaysThroughThePayScreenAndTheHomeOpensFromPay() {
        Intent intent = forwarded("13800000025", InsuranceActionActivity.class);
        // User 25 forwards to the action screen with tagType 2, the quote view, for order 2006.
        assertEquals(2, intent.getIntExtra("tagType", -1));
        InsuranceActionActivity activity = open(InsuranceActionActivity.class, intent);
        TestEnv.waitFor(() -> text(activity, R.id.tv_order_number).equals("订单号：2006"));
        assertEquals("保险报价", text(activity, R.id.tv_title));
        assertNotNull(find(activity.findViewById(R.id.layout_insurance), "3105.0元"));
        assertTrue(activity.findViewById(R.id.layout_bottom).isShown());
        // The total, 4415.0, is 1310 more than the 3105.0 business price shown above it.
        assertEquals("4415.0元", text(activity, R.id.tv_price));

        tap(activity.findViewById(R.id.tv_pay));
        ShadowActivity.IntentForResult pay = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PayActivity.class.getName(), pay.intent.getComponent().getClassName());
        // The pay screen receives the order id, the total and the insurance server type.
        assertEquals("2006", pay.intent.getStringExtra(PayActivity.ORDER_ID));
        assertEquals(4415.0, pay.intent.getDoubleExtra(PayActivity.TOTAL_PRICE, 0), 0.001);
        assertEquals(ServerTelRequest.TYPE_INSURANCE, pay.intent.getStringExtra(PayActivity.SERVER_TYPE));

        // Feeding back RESULT_OK closes the quote and starts the home with TAG_FROM_PAY set. That
        // home shows 支付成功 as its title and label and hides the tabs.
        shadowOf(activity).receiveResult(pay.intent, Activity.RESULT_OK, null);
        assertTrue(activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertTrue(next.getBooleanExtra(InsuranceInfoActivity.TAG_FROM_PAY, false));
        InsuranceInfoActivity home = open(InsuranceInfoActivity.class, next);
        assertEquals("支付成功", text(home, R.id.tv_title));
        assertFalse(home.findViewById(R.id.layout_tab).isShown());
        TestEnv.waitFor(() -> home.findViewById(R.id.layout_in_time).isShown());
        assertEquals("支付成功", text(home, R.id.tv_expired));
        assertNotNull(find(home, "车险分期"));
    }

    @Test
    public void approvedOrderCanBeCancelledAndTheHomeStartsOver() {
        Intent intent = forwarded("13800000027", InsuranceActionActivity.class);
        // User 27's approved order opens the action screen with tagType 1.
        assertEquals(1, intent.getIntExtra("tagType", -1));
        InsuranceActionActivity activity = open(InsuranceActionActivity.class, intent);
        TestEnv.waitFor(() -> activity.findViewById(R.id.layout_bottom).isShown());
        assertEquals("保险支付", text(activity, R.id.tv_title));

        tap(activity.findViewById(R.id.tv_cancel));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定放弃此单?", shadowOf(dialog).getMessage().toString());
        // Confirming the dialog sends the cancel, after which the server holds order 2008 with
        // status -1.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast("取消成功");
        assertTrue(activity.isFinishing());
        assertEquals(-1, order(2008).get("status").getAsInt());

        // Reopening the home for the same user shows the recommended plan, as it does for a user
        // with no case.
        InsuranceInfoActivity home = home("13800000027");
        TestEnv.waitFor(() -> home.findViewById(R.id.layout_recommend).isShown());
    }

    @Test
    public void paidOrderShowsItsStateWithoutPayOrCancel() {
        TestEnv.signIn("13800000021");
        // as the order list opens it, with the order's id
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InsuranceActionActivity.class)
                .putExtra("tagType", 1).putExtra("tagOrderId", "2001");
        InsuranceActionActivity activity = open(InsuranceActionActivity.class, intent);
        // Waits for the status because it loads after setup. A paid order shows no pay or cancel
        // bar.
        TestEnv.waitFor(() -> text(activity, R.id.tv_status).equals("订单状态：已支付"));
        assertFalse(activity.findViewById(R.id.layout_bottom).isShown());
    }
}
