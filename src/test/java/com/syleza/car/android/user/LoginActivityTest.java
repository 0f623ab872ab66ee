/*
 * Drives the login screen, built fresh in setUp, through requesting a code, its countdown, and
 * signing in with first a wrong and then a right code. Requests go to the server from
 * TestEnv.server(), whose state supplies the stored code and the user's token for the checks.
 */
package com.syleza.car.android.user;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.syleza.car.android.R;
import com.syleza.car.android.TestEnv;
import com.syleza.car.android.main.MainActivity;
import com.syleza.car.android.model.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static com.syleza.car.android.user.UserUi.click;
import static com.syleza.car.android.user.UserUi.enterCode;
import static com.syleza.car.android.user.UserUi.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private LoginActivity activity;

    @Before
    public void setUp() {
        TestEnv.server();
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @Test
    public void theCodeNeedsAGoodMobileAndCountsDownSixtySeconds() {
        final TextView get = (TextView) activity.findViewById(R.id.tv_get);
        click(get);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        // Ten digits are one short of a valid mobile, so the format check refuses the number.
        type(activity, R.id.et_mobile, "1380000000");
        click(get);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

        type(activity, R.id.et_mobile, "13800000003");
        click(get);
        // The button disables itself once the request succeeds, and the label then shows the
        // remaining seconds as digits.
        TestEnv.waitFor(() -> !get.isEnabled());
        assertEquals("验证码已发送，请注意查收", ShadowToast.getTextOfLatestToast());
        assertNotNull(TestEnv.server().state.lastCode(2, "13800000003"));
        assertTrue(get.getText().toString().matches("\\d+"));

        // Advancing the main looper 61 seconds runs the whole 60-second countdown, after which the
        // button is enabled again with its original label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(get.isEnabled());
        assertEquals("获取验证码", get.getText().toString());
    }

    @Test
    public void aWrongCodeIsRefusedAndTheRightOneSignsIn() {
        type(activity, R.id.et_mobile, "13800000001");
        // enterCode asks for a code and fills it in; reading it back keeps the right code for the
        // later sign-in.
        enterCode(activity, 2);
        String code = UserUi.text(activity, R.id.et_code);
        assertTrue(activity.findViewById(R.id.btn_login).isEnabled());
        // The login button follows the mobile field and is disabled as soon as the number becomes
        // invalid.
        type(activity, R.id.et_mobile, "1380000000");
        assertFalse(activity.findViewById(R.id.btn_login).isEnabled());
        type(activity, R.id.et_mobile, "13800000001");

        type(activity, R.id.et_code, "999");
        click(activity, R.id.btn_login);
        TestEnv.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong code leaves nobody signed in.
        assertEquals(null, User.getLoginUser());

        type(activity, R.id.et_code, code);
        click(activity, R.id.btn_login);
        TestEnv.waitFor(activity::isFinishing);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        User user = User.getLoginUser();
        assertEquals(1, user.userId);
        // The signed-in user carries the token the server holds for user 1.
        assertEquals(TestEnv.server().state.userById(1).get("token").getAsString(), user.token);
    }
}
