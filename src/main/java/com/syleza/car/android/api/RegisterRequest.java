/*
 * Builds a POST that registers a mobile number or binds it, and parses the reply into an Envelope
 * holding a User. The caller fills the mobile, area, auth code and type through setters. The code,
 * accessToken and openId fields are optional and sent only when non-empty. getJsonBody reads every
 * field at call time, so all setters must run before BaseRequest asks for the body.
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

public class RegisterRequest extends BaseRequest<Envelope<User>>
{

    /**
     * These are values for setType, but type is passed through unchecked, so nothing limits it to
     * these three.
     */
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_WECHAT = 1;
    public static final int TYPE_QQ = 2;

    @Override
    protected Envelope<User> parseResult(String result)
    {
        return new Gson().fromJson(result, new TypeToken<Envelope<User>>() {}.getType());
    }

    @Override
    protected String getRequestUrl()
    {
        return "usercenter/moblie/registorbinding";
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
            // bindingType is always 2, whatever type holds.
            json.put("bindingType", 2);
            // areaId and type are ints that default to 0, so they are always sent. A null mobile
            // or authCode makes org.json drop that key.
            json.put("areaId", areaId);
            json.put("mobile", mobile);
            json.put("authCode", authCode);
            json.put("type", type);

            // TextUtils.isEmpty treats both null and "" as empty, so either one leaves the key
            // out. For example, setting only openId of these three adds just openid.
            if (!TextUtils.isEmpty(code)) {
                json.put("code", code);
            }

            if (!TextUtils.isEmpty(accessToken)) {
                json.put("accessToken", accessToken);
            }

            if (!TextUtils.isEmpty(openId)) {
                // The JSON key is lowercase openid, although the field is openId.
                json.put("openid", openId);
            }
        } catch (JSONException e) {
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

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    private String mobile;
    private int areaId;
    private String authCode;

    public RegisterRequest(DataCallback<Envelope<User>> callback) {
        super(callback);
    }


}
