/*
 * Receives WeChat SDK events for a login authorization and passes the resulting code, or null, to
 * a statically registered WeChatCallBack, then closes itself. onCreate builds and registers the
 * API with the configured key and dispatches the launching intent, while onNewIntent dispatches
 * later intents. Both routes end in onResp, which picks the code or null from the error code.
 * Because the callback is static and cleared in onDestroy, a caller sets it with setWeChatCallBack
 * before each authorization.
 */
package com.syleza.car.android.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.syleza.car.android.R;
import com.syleza.car.android.base.ui.activity.UmengActivity;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * @desc 微信的代理类
 */
public class WXEntryActivity extends UmengActivity implements IWXAPIEventHandler {
    private IWXAPI iwxapi;
    /**
     * Static so it can be set before this activity exists; shared by every instance and reset to
     * null in onDestroy.
     */
    private static WeChatCallBack weChatCallBack;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent() in step with the newest intent, so later lookups do not see the
        // launching one.
        setIntent(intent);
        iwxapi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                if(weChatCallBack != null) {
                    weChatCallBack.onWeChatCallback(null);
                }
                finish();
                break;
            case BaseResp.ErrCode.ERR_OK:
                try{
                    // If the success response is not an auth response, the cast throws, the
                    // exception is ignored, no callback fires, and finish() still runs below.
                    SendAuth.Resp resp = (SendAuth.Resp) baseResp;
                    String code = resp.code;
                    if(weChatCallBack != null) {
                        weChatCallBack.onWeChatCallback(code);
                    }
                } catch (Exception ignore) {

                }
                finish();
                break;
            // Any other error code, such as a denial, also calls back with a null code.
            default:
                if(weChatCallBack != null) {
                    weChatCallBack.onWeChatCallback(null);
                }
                finish();
        }
    }

    public static void setWeChatCallBack(WeChatCallBack weChatCallBack) {
        WXEntryActivity.weChatCallBack = weChatCallBack;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: create the API, register the app key, then handle the intent, which calls
        // back into onResp on this activity.
        iwxapi = WXAPIFactory.createWXAPI(this, getString(R.string.wechat_key));
        iwxapi.registerApp(getString(R.string.wechat_key));
        iwxapi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        weChatCallBack = null;
    }
}
