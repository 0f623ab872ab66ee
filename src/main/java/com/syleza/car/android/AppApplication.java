/*
 * Sets up process-wide services when the app starts. The Alibaba SDK is initialised
 * asynchronously, and only its success callback registers the cloud push channel, whose device id
 * is saved to preferences for getPushDeviceId to read. The instance is kept in a static field so
 * other code can reach it through getInstance. The IM kit is built on first request from the
 * logged-in user's IM account.
 */
package com.syleza.car.android;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.sdk.android.AlibabaSDK;
import com.alibaba.sdk.android.callback.InitResultCallback;
import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.wxlib.util.SysUtil;
import com.syleza.car.android.base.tools.PreferenceUtils;
import com.syleza.car.android.base.tools.ResourceUtils;
import com.syleza.car.android.model.User;

/**
 * Application
 */

public class AppApplication extends Application {
    private static AppApplication appApplication;

    public static AppApplication getInstance(){
        return appApplication;
    }

    /**
     * Built on the first getYwimKit call and reused afterwards; it is not rebuilt if the logged-in
     * user later changes.
     */
    private YWIMKit ywimKit;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install must run here, before onCreate, so classes held in secondary dex files
        // can be loaded.
        MultiDex.install(this);
    }

    private void initPush(){
        // Runs only from the SDK's init success callback, because the push service is fetched from
        // the SDK; a null service is only logged, and no device id is stored.
        CloudPushService cloudPushService = AlibabaSDK.getService(CloudPushService.class);
        if (cloudPushService != null) {
            cloudPushService.register(this, new CommonCallback() {
                @Override
                public void onSuccess() {
                    // 注册成功
                    PreferenceUtils.setPrefString(TAG_DEVICEID, cloudPushService.getDeviceId());
                }
                @Override
                public void onFailed(String errorCode, String errorMessage) {
                    // 注册失败
                    Log.d("initPush", "init cloudchannel fail" + "err:" + errorCode + " - message:"+ errorMessage);
                }
            });
        }else{
            Log.i("initPush", "CloudPushService is null");
        }

    }
    private static final String TAG_DEVICEID = "deviceId";
    /**
     * Returns an empty string until a push registration has succeeded and written the id.
     */
    public String getPushDeviceId(){
        return PreferenceUtils.getPrefString(TAG_DEVICEID,"");
    }
    @Override
    public void onCreate() {
        super.onCreate();
        appApplication = this;
        /***
         * 初始化阿里电商SDK
         */
        AlibabaSDK.asyncInit(this, new InitResultCallback() {
            @Override
            public void onSuccess() {
                //如使用AlibabaSDK的InitContext初始化，成功回调
                Log.e("s","初始化成功");
                initPush();
            }

            @Override
            public void onFailure(int code, String message) {
                Log.e("s","初始化失败");
                //如使用AlibabaSDK的InitContext初始化，失败回调
            }
        });
        /***
         * 初始化阿里IM SDK
         */
        SysUtil.setApplication(this);
        if (SysUtil.isTCMSServiceProcess(this)) {
        }
    }
    public YWIMKit getYwimKit(){
        if (ywimKit == null){
            // Needs a logged-in user, since the IM account is read from User.getLoginUser().
            String userId = User.getLoginUser().imAccount;
            ywimKit = YWAPI.getIMKitInstance(userId, ResourceUtils.getResString(R.string.baichuan_key));
        }
        return ywimKit;
    }
}
