/*
 * Requests the home-page service list with a parameterless GET to a fixed path and parses the
 * reply with Gson into an Envelope of ServerData. The callback given to the constructor is handed
 * straight to BaseRequest.
 */
package com.syleza.car.android.api;

import com.syleza.car.android.base.network.ApiClient;
import com.syleza.car.android.base.network.BaseRequest;
import com.syleza.car.android.base.network.DataCallback;
import com.syleza.car.android.model.Envelope;
import com.syleza.car.android.model.ServerData;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

/**
 * 首页服务列表请求
 */

public class ServerHomeRequest extends BaseRequest<Envelope<ServerData>> {
    public ServerHomeRequest(DataCallback<Envelope<ServerData>> callback) {
        super(callback);
    }

    @Override
    protected Envelope<ServerData> parseResult(String result) {
        // The TypeToken subclass keeps ServerData as the Envelope's type argument, which Gson
        // needs to build the nested data.
        return new Gson().fromJson(result, new TypeToken<Envelope<ServerData>>() {
        }.getType());
    }

    @Override
    protected String getRequestUrl() {
        return "/servicecenter/home/info";
    }

    @Override
    protected ApiClient.Method getRequestMethod() {
        return ApiClient.Method.GET;
    }

    @Override
    protected RequestParams getRequestParams() {
        return null;
    }
}
