/*
 * Fetches the current user's maintenance home data with a GET to a fixed relative path and turns
 * the JSON reply into an Envelope holding MaitainData. The request takes no input: it has no
 * fields, a constant URL and no RequestParams.
 */
package com.syleza.car.android.api;

import com.syleza.car.android.base.network.ApiClient;
import com.syleza.car.android.base.network.BaseRequest;
import com.syleza.car.android.base.network.DataCallback;
import com.syleza.car.android.model.Envelope;
import com.syleza.car.android.model.MaitainData;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

/**
 * 保养首页：当前用户的保养状态和提醒
 */
public class MaintainHomeRequest extends BaseRequest<Envelope<MaitainData>> {

    public MaintainHomeRequest(DataCallback<Envelope<MaitainData>> callback) {
        super(callback);
    }

    @Override
    protected Envelope<MaitainData> parseResult(String result) {
        // The anonymous TypeToken subclass keeps the generic argument MaitainData, which erasure
        // would otherwise drop, so Gson builds the payload as that class.
        return new Gson().fromJson(result, new TypeToken<Envelope<MaitainData>>() {
        }.getType());
    }

    @Override
    protected ApiClient.Method getRequestMethod() {
        return ApiClient.Method.GET;
    }

    @Override
    protected String getRequestUrl() {
        return "servicecenter/maintenance/home";
    }

    @Override
    protected RequestParams getRequestParams() {
        return null;
    }
}
