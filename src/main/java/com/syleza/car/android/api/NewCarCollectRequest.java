/*
 * Marks a car series as collected with a GET to /newcar/carseries/collect/ followed by the car id,
 * and reads the reply as a plain Envelope. getRequestParams returns null and getJsonBody is not
 * overridden, so the id in the path is the only input, and setCarId has to run first.
 */
package com.syleza.car.android.api;

import com.syleza.car.android.base.network.ApiClient;
import com.syleza.car.android.base.network.BaseRequest;
import com.syleza.car.android.base.network.DataCallback;
import com.syleza.car.android.model.Envelope;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

public class NewCarCollectRequest extends BaseRequest<Envelope> {

    public NewCarCollectRequest(DataCallback<Envelope> dataCallback) {
        super(dataCallback);
    }

    @Override
    protected Envelope parseResult(String result) {
        return new Gson().fromJson(result, new TypeToken<Envelope>() {
        }.getType());
    }

    @Override
    protected ApiClient.Method getRequestMethod() {
        return ApiClient.Method.GET;
    }

    @Override
    protected String getRequestUrl() {
        // An unset carId is the int default 0, which gives /newcar/carseries/collect/0.
        // setCarId(12) gives .../collect/12.
        return "/newcar/carseries/collect/"+carId;
    }

    @Override
    protected RequestParams getRequestParams() {
        return null;
    }

    private int carId;

    public void setCarId(int carId) {
        this.carId = carId;
    }
}
