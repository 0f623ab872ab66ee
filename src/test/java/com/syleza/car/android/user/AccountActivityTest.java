/*
 * Checks the account screen against the test server: changing the service area, binding WeChat and
 * QQ, showing accounts already bound, and changing the bound mobile. open signs a user in and
 * builds AccountActivity. held reads that user's record from the server state, so each test can
 * wait until a change has been stored. The mobile test also builds ChangeBindActivity from the
 * intent the account screen started and passes its result back.
 */
package com.syleza.car.android.user;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.syleza.car.android.R;
import com.syleza.car.android.TestEnv;
import com.syleza.car.android.model.User;
import com.syleza.car.android.user.account.AccountActivity;
import com.syleza.car.android.user.account.ChangeBindActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static com.syleza.car.android.user.UserUi.click;
import static com.syleza.car.android.user.UserUi.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountActivityTest {

    @Before
    public void setUp() {
        TestEnv.server();
    }

    private AccountActivity open(String mobile) {
        TestEnv.signIn(mobile);
        return Robolectric.buildActivity(AccountActivity.class).setup().get();
    }

    /**
     * The record is looked up afresh on each call, so a waitFor condition sees it as stored at
     * that moment.
     */
    private static JsonObject held(int userId) {
        return TestEnv.server().state.userById(userId);
    }

    @Test
    public void changesTheServiceArea() {
        AccountActivity activity = open("13800000007");
        assertEquals("上海市上海市徐汇区", text(activity, R.id.tv_address));
        UserUi.pickFirstArea(activity, R.id.layout_address);
        // The label changes at once, while the server update arrives asynchronously, hence the
        // wait on districtId before the other fields are checked.
        assertEquals("北京市北京市东城区", text(activity, R.id.tv_address));
        TestEnv.waitFor(() -> held(7).get("districtId").getAsInt() == 10101);
        assertEquals("北京市", held(7).get("provinceName").getAsString());
        assertEquals("10101", held(7).get("areaId").getAsString());
    }

    @Test
    public void bindsWeChatAndQqOnceEach() {
        AccountActivity activity = open("13800000007");
        click(activity, R.id.layout_wechat);
        UserUi.weChatAnswers();
        // weChatAnswers supplies the sign-in reply; binding counts as done once wxOpenId appears
        // on user 7's record.
        TestEnv.waitFor(() -> held(7).has("wxOpenId"));
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        click(activity, R.id.layout_qq);
        UserUi.qqAnswers(activity);
        TestEnv.waitFor(() -> held(7).has("qqOpenId"));

        // the same QQ account for another user
        AccountActivity other = open("13800000001");
        // User 1 gives the same QQ answers that user 7 just bound, so the server must refuse them.
        click(other, R.id.layout_qq);
        UserUi.qqAnswers(other);
        TestEnv.waitFor(() -> "该QQ已绑定其他账号".equals(ShadowToast.getTextOfLatestToast()));
        // The refusal leaves user 1 without a qqOpenId.
        assertFalse(held(1).has("qqOpenId"));
    }

    @Test
    public void aBoundAccountShowsItsName() {
        AccountActivity activity = open("13800000005");
        assertEquals("已绑定QQ\"小七\"", text(activity, R.id.tv_qq));
        assertEquals("已绑定微信\"七七\"", text(activity, R.id.tv_wechat));
        click(activity, R.id.layout_wechat);
        // Tapping the row of an account that is already bound starts nothing.
        assertNull(shadowOf(activity.getApplication()).getNextStartedActivity());
    }

    @Test
    public void changesTheMobileWithACodeForTheNewOne() {
        AccountActivity account = open("13800000006");
        click(account, R.id.layout_mobile);
        // The mobile row starts ChangeBindActivity for a result; building it from that intent
        // gives it the extras the account screen passed.
        ShadowActivity.IntentForResult request = shadowOf(account).getNextStartedActivityForResult();
        ChangeBindActivity activity = Robolectric.buildActivity(ChangeBindActivity.class, request.intent).setup().get();

        UserUi.type(activity, R.id.et_mobile, "13800000002");
        click(activity, R.id.tv_get);
        // Asking for a code for a number already bound to another user is refused with a toast.
        TestEnv.waitFor(() -> "该手机号已被绑定".equals(ShadowToast.getTextOfLatestToast()));

        UserUi.type(activity, R.id.et_mobile, "13800000016");
        UserUi.enterCode(activity, 4);
        click(activity, R.id.btn_action);
        // Success finishes the screen and updates both the signed-in user and the server record.
        TestEnv.waitFor(activity::isFinishing);
        assertEquals("换绑成功", ShadowToast.getTextOfLatestToast());
        assertEquals("13800000016", User.getLoginUser().mobile);
        assertEquals("13800000016", held(6).get("mobile").getAsString());

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // Delivering RESULT_OK back to the account screen makes it show the new number.
        shadowOf(account).receiveResult(request.intent, Activity.RESULT_OK, new Intent());
        assertEquals("13800000016", text(account, R.id.tv_mobile));
    }
}
