/*
 * Builds a GET request that sends autchCode and mobile as path segments under the usercenter
 * bangnewmobile endpoint, and parses the reply into an Envelope. Callers set both fields first,
 * because the URL is assembled from them only when it is asked for.
 */
package com.syleza.car.android.api;

import com.syleza.car.android.base.network.ApiClient;
import com.syleza.car.android.base.network.BaseRequest;
import com.syleza.car.android.base.network.DataCallback;
import com.syleza.car.android.model.Envelope;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

public class UserChangeMobileRequest extends BaseRequest<Envelope> {

    private String autchCode;
    private String mobile;

    public UserChangeMobileRequest(DataCallback<Envelope> callback) {
        super(callback);
    }

    @Override
    protected Envelope parseResult(String result) {
        // The anonymous TypeToken subclass hands Gson the target type at runtime; here that type
        // is the raw Envelope, so no payload type is declared.
        return new Gson().fromJson(result, new TypeToken<Envelope>() {
        }.getType());
    }

    @Override
    protected ApiClient.Method getRequestMethod() {
        return ApiClient.Method.GET;
    }

    @Override
    protected String getRequestUrl() {
        // Both fields are concatenated as they stand, so an unset one appears as the text null:
        // code 1234 with no mobile gives ".../1234/null".
        return "/usercenter/get/bangnewmobile/" + autchCode + "/" + mobile;
    }

    @Override
    protected RequestParams getRequestParams() {
        return null;
    }

    public void setAutchCode(String autchCode) {
        this.autchCode = autchCode;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
