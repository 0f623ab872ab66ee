/*
 * Logs a user in through one JSON POST that serves all login types, and parses the reply with Gson
 * into an Envelope of User. The caller sets type plus the credentials for that type; getJsonBody
 * always writes type, mobile and authCode, and adds code, accessToken and openid only when they
 * are non-empty.
 */
package com.syleza.car.android.api;

import android.text.TextUtils;

import com.syleza.car.android.base.network.ApiClient;
import com.syleza.car.android.base.network.BaseRequest;
import com.syleza.car.android.base.network.DataCallback;
import com.syleza.car.android.model.Envelope;
import com.syleza.car.android.model.User;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录：type 1 微信(code)，2 QQ(accessToken、openid)，3 手机号(mobile、authCode)
 */
public class LoginRequest extends BaseRequest<Envelope<User>>
{

    @Override
    protected Envelope<User> parseResult(String result)
    {
        return new Gson().fromJson(result, new TypeToken<Envelope<User>>() {}.getType());
    }

    @Override
    protected String getRequestUrl()
    {
        return "usercenter/user/login";
    }

    @Override
    protected ApiClient.Method getRequestMethod()
    {
        return ApiClient.Method.POST;
    }

    @Override
    protected RequestParams getRequestParams()
    {
        return null;
    }

    @Override
    protected String getJsonBody() {

        JSONObject json = new JSONObject();
        try {
            // type is an int, so an unset type is sent as 0; a null mobile or authCode is dropped
            // by JSONObject.put.
            json.put("type", type);
            json.put("mobile", mobile);
            json.put("authCode", authCode);

            // TextUtils.isEmpty is true for both null and "", so an empty string is omitted here,
            // whereas an empty mobile or authCode above is still sent as "".
            if (!TextUtils.isEmpty(code)) {
                json.put("code", code);
            }

            if (!TextUtils.isEmpty(accessToken)) {
                json.put("accessToken", accessToken);
            }

            if (!TextUtils.isEmpty(openId)) {
                // The field openId goes out under the lowercase key openid.
                json.put("openid", openId);
            }
        } catch (JSONException e) {
            // On a JSONException the object built so far is still returned.
            e.printStackTrace();
        }
        return json.toString();

    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    private String code;
    private String accessToken;
    private String openId;


    public void setType(int type) {
        this.type = type;
    }

    private int type;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setauthCode(String authCode) {
        this.authCode = authCode;
    }

    private String mobile;
    private String authCode;

    public LoginRequest(DataCallback<Envelope<User>> callback) {
        super(callback);
    }


}
