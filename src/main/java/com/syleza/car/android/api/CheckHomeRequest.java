/*
 * Loads the vehicle inspection home screen data with a parameterless GET and parses the reply with
 * Gson into an Envelope of AgentData. The class has no fields or setters, so every instance asks
 * for the same fixed path.
 */
package com.syleza.car.android.api;

import com.syleza.car.android.base.network.ApiClient;
import com.syleza.car.android.base.network.BaseRequest;
import com.syleza.car.android.base.network.DataCallback;
import com.syleza.car.android.model.AgentData;
import com.syleza.car.android.model.Envelope;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

/**
 * 车辆代验首页(状态、banner、资讯)
 */

public class CheckHomeRequest extends BaseRequest<Envelope<AgentData>> {
    public CheckHomeRequest(DataCallback<Envelope<AgentData>> dataCallback) {
        super(dataCallback);
    }

    @Override
    protected Envelope<AgentData> parseResult(String resp) {
        Gson gson = new Gson();
        // The TypeToken keeps the generic AgentData argument, which a plain Envelope.class would
        // lose to erasure.
        return gson.fromJson(resp, new TypeToken<Envelope<AgentData>>() {
        }.getType());
    }

    @Override
    protected ApiClient.Method getRequestMethod() {
        return ApiClient.Method.GET;
    }

    @Override
    protected String getRequestUrl() {
        return "servicecenter/inspection/info";
    }

    @Override
    protected RequestParams getRequestParams() {
        return null;
    }
}
