package com.syleza.car.android.user;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.pickerview.lib.WheelView;
import com.syleza.car.android.R;
import com.syleza.car.android.TestEnv;
import com.syleza.car.android.model.Address;
import com.syleza.car.android.wxapi.WXEntryActivity;
import com.tencent.connect.common.AssistActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;


import static org.robolectric.Shadows.shadowOf;

/** What the sign-in and account tests share. */
final class UserUi {

    private UserUi() {
    }

    /** Clicks, past the quick-click guard that a click on the same view within 500 ms meets. */
    static void click(View view) {
        view.setTag(view.getId(), null);
        view.performClick();
    }

    static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Asks for an SMS code for the mobile typed in et_mobile and types it in. */
    static void enterCode(Activity activity, int type) {
        final String mobile = text(activity, R.id.et_mobile);
        click(activity, R.id.tv_get);
        TestEnv.waitFor(() -> TestEnv.server().state.lastCode(type, mobile) != null
                && "验证码已发送，请注意查收".equals(ShadowToast.getTextOfLatestToast()));
        type(activity, R.id.et_code, TestEnv.server().state.lastCode(type, mobile));
    }

    /** Opens the area picker from tv_area (or the given row), waits for the three wheels and confirms the first area. */
    static void pickFirstArea(Activity activity, int opener) {
        click(activity, opener);
        final WheelView districts = (WheelView) activity.findViewById(R.id.options3);
        TestEnv.waitFor(() -> districts.getAdapter().getItem(0) instanceof Address);
        click(activity, R.id.btnSubmit);
    }

    /** WeChat answers: the Intent it sent reaches WXEntryActivity. */
    static void weChatAnswers() {
        Intent answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Robolectric.buildActivity(WXEntryActivity.class, answer).setup();
    }

    /** QQ answers: the screen started for a result gets it back through onActivityResult. */
    static void qqAnswers(Activity activity) {
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        Activity qq = Robolectric.buildActivity(AssistActivity.class, request.intent).setup().get();
        shadowOf(activity).receiveResult(request.intent, shadowOf(qq).getResultCode(), shadowOf(qq).getResultIntent());
    }

    /** The first shown TextView with exactly this text under the view, or null. */
    static TextView withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
