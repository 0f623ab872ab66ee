/*
 * Wraps the IM kit held by AppApplication. doLogin signs in with the IM account and password
 * stored on the logged-in user and reports the outcome through OnLoginSuc. toTaik opens the kit's
 * chat screen for a customer-service contact built from the fixed SERVER_ID and a group id. Both
 * calls go through the same application-wide kit instance.
 */
package com.syleza.car.android.third;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.alibaba.mobileim.IYWLoginService;
import com.alibaba.mobileim.YWLoginParam;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.conversation.EServiceContact;
import com.syleza.car.android.AppApplication;
import com.syleza.car.android.model.User;

public class OpenImUtils {
    private static final String SERVER_ID = "wwww";


    /**
     * Logs in with the IM account stored on the current user. Success reaches onLoginSuc and
     * errors, which are also logged, reach onLoginErr.
     */
    public static void doLogin(final OnLoginSuc onLoginSuc) {
        AppApplication instance = AppApplication.getInstance();
        IYWLoginService loginService = instance.getYwimKit().getLoginService();
        User user = User.getLoginUser();
        YWLoginParam loginParam = YWLoginParam.createLoginParam(user.imAccount, user.imPassword);
        loginService.login(loginParam, new IWxCallback() {
            @Override
            public void onSuccess(Object... objects) {
                // A null listener makes the login fire-and-forget; errors are still logged.
                if (onLoginSuc != null) {
                    onLoginSuc.onLoginSuc();
                }
            }

            @Override
            public void onError(int code, String message) {
                Log.e("TAG", "errCode: " + code + " description: " + message);
                if (onLoginSuc != null) {
                    // The same listener object receives both outcomes, so both methods must be
                    // implemented.
                    onLoginSuc.onLoginErr();
                }
            }

            @Override
            public void onProgress(int progress) {
            }
        });

    }

    public static void toTaik(Activity context, int groupId) {
        // The contact pairs the fixed SERVER_ID with the caller's groupId, so only the group
        // varies between calls.
        EServiceContact contact = new EServiceContact(SERVER_ID, groupId);
        contact.setNeedByPass(false);

        Intent intent = AppApplication.getInstance().getYwimKit().getChattingActivityIntent(contact);
        // Started from the given activity, so it opens on top of that activity's task.
        context.startActivity(intent);
    }

    public interface OnLoginSuc {
        void onLoginSuc();
        void onLoginErr();

    }
}
