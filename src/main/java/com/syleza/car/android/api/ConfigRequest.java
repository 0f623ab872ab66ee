/*
 * Retrieves app configuration with a parameterless GET and parses the reply with Gson into an
 * Envelope of Config. The class holds no state, so every instance requests the same path and
 * differs only in its callback.
 */
package com.syleza.car.android.api;

import com.syleza.car.android.base.network.ApiClient;
import com.syleza.car.android.base.network.BaseRequest;
import com.syleza.car.android.base.network.DataCallback;
import com.syleza.car.android.model.Config;
import com.syleza.car.android.model.Envelope;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

/**
 * 获取配置信息
 */
public class ConfigRequest extends BaseRequest<Envelope<Config>> {

    public ConfigRequest(DataCallback<Envelope<Config>> dataCallback) {
        super(dataCallback);
    }

    @Override
    protected Envelope<Config> parseResult(String result) {
        // A fresh Gson is made on each parse; the TypeToken keeps the Config type argument for
        // deserialization.
        return new Gson().fromJson(result, new TypeToken<Envelope<Config>>() {
        }.getType());
    }

    @Override
    protected ApiClient.Method getRequestMethod() {
        return ApiClient.Method.GET;
    }

    @Override
    protected String getRequestUrl() {
        return "get/config";
    }

    @Override
    protected RequestParams getRequestParams() {
        return null;
    }
}
