/*
 * Cancels a car collection with a GET to usercenter/user/cancelCollection/ plus the car id, and
 * reads the reply as a plain Envelope. It is the counterpart of NewCarCollectRequest. Only the
 * path carries data: setCarId fills it, getRequestParams returns null and no JSON body override
 * exists.
 */
package com.syleza.car.android.api;

import com.syleza.car.android.base.network.ApiClient;
import com.syleza.car.android.base.network.BaseRequest;
import com.syleza.car.android.base.network.DataCallback;
import com.syleza.car.android.model.Envelope;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

public class NewCarDisCollectRequest extends BaseRequest<Envelope> {

    public NewCarDisCollectRequest(DataCallback<Envelope> dataCallback) {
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
        // For example, setCarId(12) gives usercenter/user/cancelCollection/12. If setCarId was
        // never called, the int default gives .../cancelCollection/0.
        return "usercenter/user/cancelCollection/"+ carId;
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
