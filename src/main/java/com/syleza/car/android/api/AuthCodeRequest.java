/*
 * Asks the server to send a verification code by GET, with the purpose code and the mobile number
 * both placed in the path instead of in parameters. Set type, one of the TYPE_ constants, and
 * mobile before the URL is built; the reply is parsed into a raw Envelope.
 */
package com.syleza.car.android.api;

import com.syleza.car.android.base.network.ApiClient;
import com.syleza.car.android.base.network.BaseRequest;
import com.syleza.car.android.base.network.DataCallback;
import com.syleza.car.android.model.Envelope;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

/**
 * 发送验证码方法
 */
public class AuthCodeRequest extends BaseRequest<Envelope>{
    public static final int TYPE_REGISTER = 1;
    public static final int TYPE_LOGIN = 2;
    public static final int TYPE_AUTH_OLDER = 3;
    /**
     * 换绑新手机
     */
    public static final int TYPE_BIND_NEW = 4;

    public AuthCodeRequest(DataCallback dataCallback) {
        super(dataCallback);
    }

    @Override
    protected Envelope parseResult(String resp) {
        Gson gson = new Gson();
        return gson.fromJson(resp, new TypeToken<Envelope>(){}.getType());
    }

    @Override
    protected ApiClient.Method getRequestMethod() {
        return ApiClient.Method.GET;
    }
    private int type;
    private String mobile;
    @Override
    protected String getRequestUrl() {
        // Example: TYPE_LOGIN with mobile m gives "/usercenter/get/verificationcode/2/m"; an unset
        // mobile is written as "null" and an unset type as 0.
        return "/usercenter/get/verificationcode/"+type+"/"+mobile;
    }

    @Override
    protected RequestParams getRequestParams() {
        return null;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
