// Stand-in for the old WeChat SDK (libammsdk): com.tencent.mm.sdk.openapi.WXAPIFactory and the API it makes.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelpay.PayReq;

import java.util.Random;
import java.util.UUID;

/**
 * Makes the API. In place of the WeChat app, a sent request is answered at once the way WeChat
 * answers: an Intent to the app's wxapi.WXEntryActivity (sign-in, share) or
 * wxapi.WXPayEntryActivity (pay), which hands it to handleIntent. Sign-in always succeeds as the
 * one WeChat account of this device (its code is "wxcode_<account>_<nonce>", which the stand-in
 * API server exchanges); a share succeeds, and its answer names the title and link it was handed;
 * a payment is never made (the user cancels).
 */
public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new StandInApi(context.getApplicationContext());
    }

    private static class StandInApi implements IWXAPI {
        private static final String EXTRA_COMMAND = "wxapi_command";
        private static final String EXTRA_ERR_CODE = "wxapi_err_code";
        private static final String EXTRA_TRANSACTION = "wxapi_transaction";
        private static final String EXTRA_CODE = "wxapi_auth_code";
        private static final String EXTRA_TITLE = "wxapi_title";
        private static final String EXTRA_URL = "wxapi_url";
        private static final int COMMAND_AUTH = 1;
        private static final int COMMAND_SHARE = 2;
        private static final int COMMAND_PAY = 5;

        private final Context context;

        StandInApi(Context context) {
            this.context = context;
        }

        @Override
        public boolean registerApp(String appId) {
            return true;
        }

        @Override
        public boolean isWXAppInstalled() {
            return true;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            Intent answer = new Intent();
            answer.putExtra(EXTRA_TRANSACTION, req.transaction);
            String entry = ".wxapi.WXEntryActivity";
            if (req instanceof SendAuth.Req) {
                answer.putExtra(EXTRA_COMMAND, COMMAND_AUTH);
                answer.putExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_OK);
                answer.putExtra(EXTRA_CODE, "wxcode_" + account() + "_" + (100000 + new Random().nextInt(900000)));
            } else if (req instanceof SendMessageToWX.Req) {
                answer.putExtra(EXTRA_COMMAND, COMMAND_SHARE);
                answer.putExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_OK);
                answer.putExtra(EXTRA_TITLE, ((SendMessageToWX.Req) req).message.title);
                answer.putExtra(EXTRA_URL, ((SendMessageToWX.Req) req).message.mediaObject.webpageUrl);
            } else if (req instanceof PayReq) {
                answer.putExtra(EXTRA_COMMAND, COMMAND_PAY);
                answer.putExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_USER_CANCEL);
                entry = ".wxapi.WXPayEntryActivity";
            } else {
                return false;
            }
            answer.setClassName(context.getPackageName(), context.getPackageName() + entry);
            answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(answer);
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || !intent.hasExtra(EXTRA_COMMAND)) {
                return false;
            }
            BaseResp resp;
            if (intent.getIntExtra(EXTRA_COMMAND, 0) == COMMAND_AUTH) {
                SendAuth.Resp auth = new SendAuth.Resp();
                auth.code = intent.getStringExtra(EXTRA_CODE);
                resp = auth;
            } else {
                resp = new BaseResp();
            }
            resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_OK);
            resp.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
            handler.onResp(resp);
            return true;
        }

        /** The WeChat account signed in on this device: made once, then kept. */
        private String account() {
            SharedPreferences prefs = context.getSharedPreferences("wechat_stand_in", Context.MODE_PRIVATE);
            String account = prefs.getString("account", null);
            if (account == null) {
                account = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
                prefs.edit().putString("account", account).commit();
            }
            return account;
        }
    }
}
