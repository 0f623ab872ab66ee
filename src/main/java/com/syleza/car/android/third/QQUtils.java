/*
 * Lazily creates a singleton around one Tencent SDK instance, built with ID and the application
 * context. doLogin starts QQ authorization for all permissions, and doShare sends a title,
 * summary, link, image and app name to QQ. Login results arrive on BaseUiListener, which takes the
 * access token and open id out of the JSON response and hands them to OnGetQQUser. It shows a
 * failure toast when the response is null or the SDK reports an error.
 */
package com.syleza.car.android.third;

import android.app.Activity;
import android.os.Bundle;

import com.syleza.car.android.AppApplication;
import com.syleza.car.android.R;
import com.syleza.car.android.base.tools.ResourceUtils;
import com.syleza.car.android.base.tools.ToastUtils;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class QQUtils {
    public static final String ID = "YOUR_QQ_APP_ID";
    private static QQUtils qqUtils;
    private Tencent tencent;

    private QQUtils() {
        if (tencent == null) {
            tencent = Tencent.createInstance(ID, AppApplication.getInstance());
        }
    }

    /**
     * Synchronized, so concurrent first calls still create only one instance and one Tencent
     * object.
     */
    public static synchronized QQUtils getInstance() {
        if (qqUtils == null) {
            qqUtils = new QQUtils();
        }
        return qqUtils;
    }

    /**
     * 登陆
     */
    public void doLogin(Activity activity, BaseUiListener baseUiListener) {
        //all表示获取所有权限
        tencent.login(activity, "all", baseUiListener);
    }

    /**
     * 调用Android QQ分享接口
     */
    public void doShare(Activity activity, String title, String content, String url, String imgUrl) {
        Bundle bundle = new Bundle();

        //分享的标题。
        bundle.putString("title", title);
        //分享的图片URL
        bundle.putString("imageUrl", imgUrl);
        //这条分享消息被好友点击后的跳转URL。
        bundle.putString("targetUrl", url);
        //分享的消息摘要
        bundle.putString("summary", content);
        // The app name comes from the app's own string resources rather than from the caller.
        bundle.putString("appName", ResourceUtils.getResString(R.string.app_name));

        // No listener is passed, so the share outcome is not observed here.
        tencent.shareToQQ(activity, bundle, null);
    }

    public static class BaseUiListener implements IUiListener {
        private OnGetQQUser onGetQQUser;

        public BaseUiListener(OnGetQQUser onGetQQUser) {
            this.onGetQQUser = onGetQQUser;
        }

        @Override
        public void onComplete(Object response) {

            if (response == null) {
                ToastUtils.makeToast("QQ授权失败");
            } else if (onGetQQUser != null) {
                // The response is cast straight to JSONObject.
                JSONObject jsonObject = (JSONObject) response;
                try {
                    onGetQQUser.onGetQQUser(jsonObject.getString("access_token"), jsonObject.getString("openid"));
                } catch (JSONException e) {
                    // When either key is missing the exception is only printed: the listener is
                    // not called and no toast appears.
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onError(UiError e) {
            ToastUtils.makeToast("QQ授权失败");
        }

        @Override
        public void onCancel() {
        }
    }

    public interface OnGetQQUser {
        void onGetQQUser(String accessToken, String openId);
    }
}
