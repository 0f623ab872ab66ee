/*
 * Loads the main home screen data with a parameterless GET and parses the reply with Gson into an
 * Envelope of HomeData. The class has no fields, so every instance asks for the same fixed path
 * and differs only in its callback.
 */
package com.syleza.car.android.api;

import com.syleza.car.android.base.network.ApiClient;
import com.syleza.car.android.base.network.BaseRequest;
import com.syleza.car.android.base.network.DataCallback;
import com.syleza.car.android.model.Envelope;
import com.syleza.car.android.model.HomeData;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

/**
 * 首页数据请求
 */
public class HomeDataRequest extends BaseRequest<Envelope<HomeData>> {

    public HomeDataRequest(DataCallback<Envelope<HomeData>> callback) {
        super(callback);
    }

    @Override
    protected Envelope<HomeData> parseResult(String result) {
        // The TypeToken passes the full Envelope<HomeData> type, so Gson fills the payload as
        // HomeData.
        return new Gson().fromJson(result, new TypeToken<Envelope<HomeData>>() {
        }.getType());
    }

    @Override
    protected String getRequestUrl() {
        return "home/get/info";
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
