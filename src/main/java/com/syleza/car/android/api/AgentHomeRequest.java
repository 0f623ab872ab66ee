/*
 * GETs the accident-agent info text from servicecenter/accidentagent/info, with no parameters or
 * settable fields, and Gson parses the reply into an Envelope holding AgentData.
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
 * 获取事故代办首页文本
 */

public class AgentHomeRequest extends BaseRequest<Envelope<AgentData>> {
    public AgentHomeRequest(DataCallback<Envelope<AgentData>> dataCallback) {
        super(dataCallback);
    }

    @Override
    protected Envelope<AgentData> parseResult(String resp) {
        Gson gson = new Gson();
        // The TypeToken carries the AgentData type argument, which a plain Envelope.class would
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
        return "servicecenter/accidentagent/info";
    }

    @Override
    protected RequestParams getRequestParams() {
        return null;
    }
}
