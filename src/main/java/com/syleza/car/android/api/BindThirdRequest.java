/*
 * Binds a WeChat or QQ account by POST to usercenter/wehcatorqq/binding. The caller sets type
 * (TYPE_WECHAT or TYPE_QQ) and whichever of code, token and openId the sign-in produced.
 * getJsonBody writes the type and a fixed bindingType of 2, then adds each of the three values
 * only when it is non-empty, and the reply is parsed into a raw Envelope.
 */
package com.syleza.car.android.api;

import android.text.TextUtils;

import com.syleza.car.android.base.network.ApiClient;
import com.syleza.car.android.base.network.BaseRequest;
import com.syleza.car.android.base.network.DataCallback;
import com.syleza.car.android.model.Envelope;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信/QQ绑定接口
 */

public class BindThirdRequest extends BaseRequest<Envelope> {
    public BindThirdRequest(DataCallback<Envelope> dataCallback) {
        super(dataCallback);
    }
    @Override
    protected Envelope parseResult(String resp) {
        Gson gson = new Gson();
        return gson.fromJson(resp, new TypeToken<Envelope>(){}.getType());
    }

    @Override
    protected ApiClient.Method getRequestMethod() {
        return ApiClient.Method.POST;
    }

    @Override
    protected String getRequestUrl() {
        return "usercenter/wehcatorqq/binding";
    }

    @Override
    protected RequestParams getRequestParams() {
        return null;
    }

    @Override
    protected String getJsonBody() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type",type);
            jsonObject.put("bindingType",2);
            // Empty and null values are both skipped, so a WeChat bind with only a code sends
            // {"type":1,"bindingType":2,"code":...} with no accessToken or openid key.
            if (!TextUtils.isEmpty(code)){
                jsonObject.put("code",code);
            }
            if (!TextUtils.isEmpty(token)){
                jsonObject.put("accessToken",token);
            }
            if (!TextUtils.isEmpty(openId)){
                // The body key is "openid" in lower case, unlike the field name.
                jsonObject.put("openid",openId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    public static int TYPE_WECHAT = 1;
    public static int TYPE_QQ = 2;
    private int type;

    public void setType(int type) {
        this.type = type;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    private String code;
    private String token;
    private String openId;
}
