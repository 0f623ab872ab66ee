/*
 * Cancels an order by POSTing its id as JSON to one shared cancel path, and parses the reply into
 * a raw Envelope with Gson. The order id is a String set by setOrderId and read when getJsonBody
 * builds the body.
 */
package com.syleza.car.android.api;

import com.syleza.car.android.base.network.ApiClient;
import com.syleza.car.android.base.network.BaseRequest;
import com.syleza.car.android.base.network.DataCallback;
import com.syleza.car.android.model.Envelope;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 取消订单（保险、商品、车检、保养订单共用）
 */

public class InsuranceCancelRequest extends BaseRequest<Envelope> {
    public InsuranceCancelRequest(DataCallback<Envelope> dataCallback) {
        super(dataCallback);
    }

    @Override
    protected Envelope parseResult(String resp) {
        return new Gson().fromJson(resp, new TypeToken<Envelope>() {
        }.getType());
    }

    @Override
    protected ApiClient.Method getRequestMethod() {
        return ApiClient.Method.POST;
    }

    @Override
    protected String getRequestUrl() {
        return "servicecenter/cancelorder";
    }

    @Override
    protected RequestParams getRequestParams() {
        return null;
    }

    /**
     * Kept as a String and sent as given; when it is null, JSONObject.put removes the key and the
     * body becomes {}.
     */
    private String orderId;

    @Override
    protected String getJsonBody() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("orderId", orderId);
        } catch (JSONException e) {
            // A JSONException is only printed and the object is returned as built so far.
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
