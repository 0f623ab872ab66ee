/*
 * Loads the configuration of one car with a GET to /newcar/carbrand/detail/ plus an id, and reads
 * the reply as an Envelope of CarConfiguration. The id, set through setId, is the only input and
 * is read when the URL is built.
 */
package com.syleza.car.android.api;

import com.syleza.car.android.base.network.ApiClient;
import com.syleza.car.android.base.network.BaseRequest;
import com.syleza.car.android.base.network.DataCallback;
import com.syleza.car.android.model.CarConfiguration;
import com.syleza.car.android.model.Envelope;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

public class NewCarConfigRequest extends BaseRequest<Envelope<CarConfiguration>> {

    public NewCarConfigRequest(DataCallback<Envelope<CarConfiguration>> dataCallback) {
        super(dataCallback);
    }

    @Override
    protected Envelope<CarConfiguration> parseResult(String result) {
        // The generic TypeToken lets Gson fill a CarConfiguration for the payload.
        return new Gson().fromJson(result, new TypeToken<Envelope<CarConfiguration>>() {
        }.getType());
    }

    @Override
    protected ApiClient.Method getRequestMethod() {
        return ApiClient.Method.GET;
    }

    @Override
    protected String getRequestUrl() {
        // This path sits under carbrand, while NewCarInfoRequest uses carseries/detail. For
        // example, setId(7) gives /newcar/carbrand/detail/7, and an unset id gives .../detail/0.
        return "/newcar/carbrand/detail/"+id;
    }

    @Override
    protected RequestParams getRequestParams() {
        return null;
    }

    private int id;

    public void setId(int id) {
        this.id = id;
    }
}
