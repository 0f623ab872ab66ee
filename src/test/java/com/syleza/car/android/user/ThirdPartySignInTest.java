/*
 * Each provider test runs three screens in turn against one server state. First a login screen,
 * where the provider's reply must be refused. Then a register screen, whose reply starts
 * BindRegisterActivity for a result. bindAndRegister replays that Intent with an area, a mobile
 * and a code. Finally signsIn builds a fresh login screen, and the provider's reply there must
 * sign in the user that the server stored. The UserUi answer helpers play each provider's reply by
 * passing the app's own Intent to its callback screen.
 */
package com.syleza.car.android.user;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.syleza.car.android.R;
import com.syleza.car.android.TestEnv;
import com.syleza.car.android.base.tools.PreferenceUtils;
import com.syleza.car.android.main.MainActivity;
import com.syleza.car.android.model.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.syleza.car.android.user.UserUi.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** WeChat and QQ sign-in: refused for an account no user holds, bound from the register screen, then signed in. */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartySignInTest {

    @Before
    public void setUp() {
        // Called first in every test, before any activity is built; bindAndRegister reads stored
        // users through this same call.
        TestEnv.server();
    }

    @Test
    public void weChat() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.img_btn_wechat);
        // Passes the Intent the app sent to WXEntryActivity; this reply must produce the
        // not-yet-bound toast.
        UserUi.weChatAnswers();
        TestEnv.waitFor(() -> "该微信尚未绑定手机号，请先注册".equals(ShadowToast.getTextOfLatestToast()));

        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        click(register, R.id.img_btn_wechat);
        UserUi.weChatAnswers();
        // The bind screen is started for a result. The WeChat test expects TYPE 1 in its Intent,
        // and the QQ test below expects 2.
        Intent bind = shadowOf(register).getNextStartedActivityForResult().intent;
        assertEquals(1, bind.getIntExtra(BindRegisterActivity.TYPE, -1));
        JsonObject user = bindAndRegister(bind, "13800000011");
        // A stored wxName shows that the WeChat account was attached to the new mobile.
        assertNotNull(user.get("wxName"));

        // The lambda ignores its Activity because WeChat's reply is taken from the application,
        // while QQ's reply needs the screen that started it.
        signsIn(R.id.img_btn_wechat, login2 -> UserUi.weChatAnswers(), user);
    }

    @Test
    public void qq() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.img_btn_qq);
        UserUi.qqAnswers(login);
        TestEnv.waitFor(() -> "该QQ尚未绑定手机号，请先注册".equals(ShadowToast.getTextOfLatestToast()));

        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        click(register, R.id.img_btn_qq);
        UserUi.qqAnswers(register);
        Intent bind = shadowOf(register).getNextStartedActivityForResult().intent;
        assertEquals(2, bind.getIntExtra(BindRegisterActivity.TYPE, -1));
        JsonObject user = bindAndRegister(bind, "13800000012");
        // The OPEN_ID handed to the bind screen must end up as the user's qqOpenId on the server.
        assertEquals(bind.getStringExtra(BindRegisterActivity.OPEN_ID), user.get("qqOpenId").getAsString());

        signsIn(R.id.img_btn_qq, UserUi::qqAnswers, user);
    }

    @Test
    public void anAreaPickedLastEnablesBind() {
        BindRegisterActivity activity = Robolectric.buildActivity(BindRegisterActivity.class).setup().get();
        TestEnv.waitFor(() -> PreferenceUtils.getPrefString("localProvince", null) != null);
        UserUi.type(activity, R.id.et_mobile, "13800000014");
        UserUi.type(activity, R.id.et_code, "1234");
        // Picking the area after typing the mobile and code has to enable the bind button on its
        // own.
        UserUi.pickFirstArea(activity, R.id.tv_area);
        assertTrue(activity.findViewById(R.id.btn_bind).isEnabled());
    }

    /** BindRegisterActivity with the area, the mobile and its code: the new user is stored and returned from the server. */
    private JsonObject bindAndRegister(Intent bind, String mobile) {
        // Built from the register screen's Intent, so it carries the provider's TYPE and, for QQ,
        // the OPEN_ID.
        BindRegisterActivity activity = Robolectric.buildActivity(BindRegisterActivity.class, bind).setup().get();
        UserUi.pickFirstArea(activity, R.id.tv_area);
        UserUi.type(activity, R.id.et_mobile, mobile);
        UserUi.enterCode(activity, 1);
        click(activity, R.id.btn_bind);
        TestEnv.waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(mobile, User.getLoginUser().mobile);
        // Returns the server's record so that callers can check the provider fields, and so that
        // signsIn can compare the userId and token.
        return TestEnv.server().state.userByMobile(mobile);
    }

    /**
     * Lets each provider supply its own reply step to signsIn; the argument is the new login
     * screen.
     */
    private interface Answer {
        void answer(Activity login);
    }

    private void signsIn(int button, Answer answer, JsonObject user) {
        // checkout() runs on the user that bindAndRegister left signed in, before a new login
        // screen is built. The final checks compare the current user with the server's record.
        User.getLoginUser().checkout();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, button);
        answer.answer(login);
        // The provider login finishes the screen and opens MainActivity; only after that are the
        // userId and token compared.
        TestEnv.waitFor(login::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals(user.get("userId").getAsInt(), User.getLoginUser().userId);
        assertEquals(user.get("token").getAsString(), User.getLoginUser().token);
    }
}
