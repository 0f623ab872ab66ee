/*
 * Fetches the detail of one service by id with GET and parses it into an Envelope of RuleContent,
 * the same payload type RuleContentRequest parses. serviceId must be set beforehand, through
 * setServiceId or the public field.
 */
package com.syleza.car.android.api;

import com.syleza.car.android.base.network.ApiClient;
import com.syleza.car.android.base.network.BaseRequest;
import com.syleza.car.android.base.network.DataCallback;
import com.syleza.car.android.model.Envelope;
import com.syleza.car.android.model.RuleContent;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

/**
 * 服务详情请求
 */

public class ServiceInfoRequest extends BaseRequest<Envelope<RuleContent>> {

    public ServiceInfoRequest(DataCallback<Envelope<RuleContent>> callback) {
        super(callback);
    }

    @Override
    protected Envelope<RuleContent> parseResult(String result) {
        return new Gson().fromJson(result, new TypeToken<Envelope<RuleContent>>() {
        }.getType());
    }

    @Override
    protected String getRequestUrl() {
        // The id goes only into the path: serviceId 12 gives home/service/detail/12, and an unset
        // id is 0.
        return "home/service/detail/" + serviceId;
    }

    @Override
    protected ApiClient.Method getRequestMethod() {
        return ApiClient.Method.GET;
    }

    public void setServiceId(int serviceId) {
        this.serviceId = serviceId;
    }

    public int serviceId;

    @Override
    protected RequestParams getRequestParams() {
        return null;
    }
}
