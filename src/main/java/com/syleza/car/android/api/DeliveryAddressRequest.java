/*
 * Fetches the user's delivery addresses with a parameterless GET and parses the reply with Gson
 * into an Envelope wrapping an ArrayList of DeliveryAddress. There are no fields or setters, so
 * the path is fixed for every instance.
 */
package com.syleza.car.android.api;

import com.syleza.car.android.base.network.ApiClient;
import com.syleza.car.android.base.network.BaseRequest;
import com.syleza.car.android.base.network.DataCallback;
import com.syleza.car.android.model.DeliveryAddress;
import com.syleza.car.android.model.Envelope;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

/**
 * 获取配送地址列表
 */
public class DeliveryAddressRequest extends BaseRequest<Envelope<ArrayList<DeliveryAddress>>> {

    public DeliveryAddressRequest(DataCallback<Envelope<ArrayList<DeliveryAddress>>> dataCallback) {
        super(dataCallback);
    }

    @Override
    protected Envelope<ArrayList<DeliveryAddress>> parseResult(String result) {
        // Both generic levels are kept by the TypeToken, so each list element becomes a
        // DeliveryAddress object.
        return new Gson().fromJson(result, new TypeToken<Envelope<ArrayList<DeliveryAddress>>>() {
        }.getType());
    }

    @Override
    protected ApiClient.Method getRequestMethod() {
        return ApiClient.Method.GET;
    }

    @Override
    protected String getRequestUrl() {
        return "usercenter/user/deliveryaddress/list";
    }

    @Override
    protected RequestParams getRequestParams() {
        return null;
    }
}
