/*
 * Loads the insurance home screen data with a parameterless GET and parses the reply with Gson
 * into an Envelope of InsuranceData. Having no fields, every instance requests the same fixed
 * path.
 */
package com.syleza.car.android.api;

import com.syleza.car.android.base.network.ApiClient;
import com.syleza.car.android.base.network.BaseRequest;
import com.syleza.car.android.base.network.DataCallback;
import com.syleza.car.android.model.Envelope;
import com.syleza.car.android.model.InsuranceData;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

/**
 * 保险首页数据获取
 */

public class InsuranceHomeRequest extends BaseRequest<Envelope<InsuranceData>> {
    public InsuranceHomeRequest(DataCallback<Envelope<InsuranceData>> callback) {
        super(callback);
    }

    @Override
    protected Envelope<InsuranceData> parseResult(String result) {
        // The TypeToken keeps the InsuranceData type argument, so the payload is not left as a
        // generic map.
        return new Gson().fromJson(result, new TypeToken<Envelope<InsuranceData>>() {
        }.getType());
    }

    @Override
    protected String getRequestUrl() {
        return "insurance/home/info";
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
