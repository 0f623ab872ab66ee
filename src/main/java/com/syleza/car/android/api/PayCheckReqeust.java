/*
 * Queries the payment status of an order with a GET to servicecenter/checkpaystatus/ plus the
 * order id, and reads the reply as a plain Envelope. The id in the path, set through setOrderId,
 * is the only input, and getRequestParams returns null.
 */
package com.syleza.car.android.api;

import com.syleza.car.android.base.network.ApiClient;
import com.syleza.car.android.base.network.BaseRequest;
import com.syleza.car.android.base.network.DataCallback;
import com.syleza.car.android.model.Envelope;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

public class PayCheckReqeust extends BaseRequest<Envelope> {

    public PayCheckReqeust(DataCallback<Envelope> dataCallback) {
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
        // orderId is joined as it is: "P100" gives servicecenter/checkpaystatus/P100, and an unset
        // id gives .../checkpaystatus/null.
        return "servicecenter/checkpaystatus/"+orderId;
    }

    @Override
    protected RequestParams getRequestParams() {
        return null;
    }

    private String orderId;
    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
