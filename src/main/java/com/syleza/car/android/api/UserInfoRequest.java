/*
 * Fetches the current user's profile with a parameterless GET to usercenter/get/userinfo and
 * parses the reply as an Envelope of User. Nothing needs to be set beyond the callback passed to
 * the constructor.
 */
package com.syleza.car.android.api;

import com.syleza.car.android.base.network.ApiClient;
import com.syleza.car.android.base.network.BaseRequest;
import com.syleza.car.android.base.network.DataCallback;
import com.syleza.car.android.model.Envelope;
import com.syleza.car.android.model.User;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

public class UserInfoRequest extends BaseRequest<Envelope<User>> {

    public UserInfoRequest(DataCallback<Envelope<User>> callback) {
        super(callback);
    }

    @Override
    protected Envelope<User> parseResult(String result) {
        // The anonymous TypeToken keeps the Envelope<User> generic type, so Gson can fill the
        // payload as a User.
        return new Gson().fromJson(result, new TypeToken<Envelope<User>>() {
        }.getType());
    }

    @Override
    protected ApiClient.Method getRequestMethod() {
        return ApiClient.Method.GET;
    }

    @Override
    protected String getRequestUrl() {
        return "/usercenter/get/userinfo";
    }

    @Override
    protected RequestParams getRequestParams() {
        return null;
    }
}
