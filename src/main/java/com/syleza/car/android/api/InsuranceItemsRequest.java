/*
 * Fetches the data for building a custom insurance plan with a parameterless GET and parses it
 * with Gson into an Envelope of InsuranceItemData. There are no fields, so the path is the same
 * for every instance.
 */
package com.syleza.car.android.api;

import com.syleza.car.android.base.network.ApiClient;
import com.syleza.car.android.base.network.BaseRequest;
import com.syleza.car.android.base.network.DataCallback;
import com.syleza.car.android.model.Envelope;
import com.syleza.car.android.model.InsuranceItemData;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

/**
 * 自定义保险的投保公司及商业险项目获取
 */

public class InsuranceItemsRequest extends BaseRequest<Envelope<InsuranceItemData>> {
    public InsuranceItemsRequest(DataCallback<Envelope<InsuranceItemData>> callback) {
        super(callback);
    }

    @Override
    protected Envelope<InsuranceItemData> parseResult(String result) {
        // The TypeToken gives Gson the Envelope<InsuranceItemData> type, which a class literal
        // could not express.
        return new Gson().fromJson(result, new TypeToken<Envelope<InsuranceItemData>>() {
        }.getType());
    }

    @Override
    protected String getRequestUrl() {
        return "insurance/items/list";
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
