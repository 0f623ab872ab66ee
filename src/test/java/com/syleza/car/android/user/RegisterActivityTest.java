/*
 * Robolectric tests of the register screen. One test registers a mobile from start to finish and
 * checks both the user the app signs in and the record the server keeps. One checks that picking
 * the area after the mobile and code still enables the register button, and that picking a second
 * province shows that province's names. One checks that a mobile the server already holds is
 * refused a code. Each test builds its own RegisterActivity, drives it through the UserUi helpers
 * and uses TestEnv.waitFor to wait for asynchronous answers.
 */
package com.syleza.car.android.user;

import android.app.Activity;
import android.content.Intent;

import com.bigkoo.pickerview.lib.WheelView;
import com.google.gson.JsonObject;
import com.syleza.car.android.DefaultWebActivity;
import com.syleza.car.android.R;
import com.syleza.car.android.TestEnv;
import com.syleza.car.android.base.tools.PreferenceUtils;
import com.syleza.car.android.main.MainActivity;
import com.syleza.car.android.model.Address;
import com.syleza.car.android.model.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.syleza.car.android.user.UserUi.click;
import static com.syleza.car.android.user.UserUi.enterCode;
import static com.syleza.car.android.user.UserUi.text;
import static com.syleza.car.android.user.UserUi.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    @Before
    public void setUp() {
        // Called first in every test, before any activity is built; later the tests read codes and
        // stored users through this same TestEnv.server() call.
        TestEnv.server();
    }

    @Test
    public void registersWithTheAreaMobileAndCode() {
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // The area steps wait until the localProvince preference holds a value; every area test in
        // these files uses this readiness check.
        TestEnv.waitFor(() -> PreferenceUtils.getPrefString("localProvince", null) != null);

        click(activity, R.id.tv_register_tips);
        Intent rules = shadowOf(activity).getNextStartedActivity();
        // The -1 default makes a missing tagType extra fail the assertion instead of passing as 0.
        assertEquals(DefaultWebActivity.class.getName(), rules.getComponent().getClassName());
        assertEquals(7, rules.getIntExtra("tagType", -1));

        UserUi.pickFirstArea(activity, R.id.tv_area);
        // pickFirstArea confirms the first entry on all three wheels, so the row shows province,
        // city and district run together.
        assertEquals("北京市北京市东城区", text(activity, R.id.tv_area));
        type(activity, R.id.et_mobile, "13800000010");
        // enterCode asks for a code, looks up the server's lastCode for type 1 and this mobile,
        // and types it in only after the sent toast appears.
        enterCode(activity, 1);
        click(activity, R.id.btn_register);

        // Registering ends by finishing the screen, so waiting on isFinishing lets the
        // asynchronous request complete before the started MainActivity and RESULT_OK are checked.
        TestEnv.waitFor(activity::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        User user = User.getLoginUser();
        assertEquals("13800000010", user.mobile);
        assertEquals(10101, user.districtId);
        // Checks the server's copy too: its token must equal the one the app saved, and its
        // districtName must match the district picked above.
        JsonObject held = TestEnv.server().state.userByMobile("13800000010");
        assertEquals(user.token, held.get("token").getAsString());
        assertEquals("东城区", held.get("districtName").getAsString());
    }

    @Test
    public void anAreaPickedLastEnablesRegisterAndKeepsToItsProvince() {
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        TestEnv.waitFor(() -> PreferenceUtils.getPrefString("localProvince", null) != null);
        type(activity, R.id.et_mobile, "13800000013");
        type(activity, R.id.et_code, "1234");
        // The area is picked only after the mobile and code are typed, so the area pick on its own
        // has to enable the button.
        UserUi.pickFirstArea(activity, R.id.tv_area);
        assertTrue(activity.findViewById(R.id.btn_register).isEnabled());

        // the city wheel settles on its placeholder while the next province's cities load
        click(activity, R.id.tv_area);
        WheelView provinces = (WheelView) activity.findViewById(R.id.options1);
        WheelView cities = (WheelView) activity.findViewById(R.id.options2);
        WheelView districts = (WheelView) activity.findViewById(R.id.options3);
        // The district wheel holds Address items only after its data has loaded, so the wait tests
        // the item's type.
        TestEnv.waitFor(() -> districts.getAdapter().getItem(0) instanceof Address);
        provinces.setCurrentItem(1);
        // Calls the wheels' listeners directly, as a swipe would, to choose the second province
        // and then its first city.
        provinces.getOnItemSelectedListener().onItemSelected(1);
        cities.getOnItemSelectedListener().onItemSelected(0);
        TestEnv.waitFor(() -> "上海市".equals(String.valueOf(cities.getAdapter().getItem(0))));
        // Waits for both the city and the district wheels to reload for the new province before
        // confirming, so the confirmed row cannot show the previous province's district.
        TestEnv.waitFor(() -> districts.getAdapter().getItem(0) instanceof Address);
        click(activity, R.id.btnSubmit);
        assertEquals("上海市上海市黄浦区", text(activity, R.id.tv_area));
    }

    @Test
    public void aMobileAlreadyRegisteredGetsNoCode() {
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(activity, R.id.et_mobile, "13800000002");
        click(activity, R.id.tv_get);
        // The refusal arrives as a toast carrying the message for a mobile that is already
        // registered.
        TestEnv.waitFor(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        // tv_get stays enabled after the refusal, so the user can ask again.
        assertTrue(activity.findViewById(R.id.tv_get).isEnabled());
    }
}
