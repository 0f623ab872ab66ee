// Stand-in for the QQ SDK: com.tencent.connect.common.AssistActivity (here it also answers in place of QQ).
package com.tencent.connect.common;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

/**
 * Started for a result by Tencent.login/shareToQQ. It answers at once: a sign-in as the one QQ
 * account of this device (the same openid every time, a new access token each time), a share as
 * done.
 */
public class AssistActivity extends Activity {
    public static final String EXTRA_ACTION = "qq_action";
    public static final String EXTRA_RESPONSE = "key_response";
    public static final String ACTION_LOGIN = "action_login";
    public static final String ACTION_SHARE = "action_share";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JSONObject response = new JSONObject();
        try {
            response.put("ret", 0);
            if (ACTION_LOGIN.equals(getIntent().getStringExtra(EXTRA_ACTION))) {
                response.put("openid", openId());
                response.put("access_token", newKey());
                response.put("expires_in", 7776000);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_RESPONSE, response.toString()));
        finish();
    }

    /** The QQ account signed in on this device: made once, then kept. */
    private String openId() {
        SharedPreferences prefs = getSharedPreferences("qq_stand_in", MODE_PRIVATE);
        String openId = prefs.getString("openid", null);
        if (openId == null) {
            openId = newKey();
            prefs.edit().putString("openid", openId).commit();
        }
        return openId;
    }

    private static String newKey() {
        return UUID.randomUUID().toString().replace("-", "").toUpperCase();
    }
}
