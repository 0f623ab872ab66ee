/*
 * Loads the shopping cart with a parameterless GET to a fixed path and parses the reply with Gson
 * into an Envelope wrapping an ArrayList of ProductCart. It holds no state of its own beyond the
 * callback handed to BaseRequest.
 */
package com.syleza.car.android.api;

import com.syleza.car.android.base.network.ApiClient;
import com.syleza.car.android.base.network.BaseRequest;
import com.syleza.car.android.base.network.DataCallback;
import com.syleza.car.android.model.Envelope;
import com.syleza.car.android.model.ProductCart;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

public class ShopCartListRequest extends BaseRequest<Envelope<ArrayList<ProductCart>>> {

    @Override
    protected Envelope<ArrayList<ProductCart>> parseResult(String result) {
        // The anonymous TypeToken captures the nested list type, so Gson builds ProductCart
        // elements rather than generic maps.
        return new Gson().fromJson(result, new TypeToken<Envelope<ArrayList<ProductCart>>>() {
        }.getType());
    }

    @Override
    protected String getRequestUrl() {
        return "/emporium/shoppingcart/list";
    }

    @Override
    protected ApiClient.Method getRequestMethod() {
        return ApiClient.Method.GET;
    }

    @Override
    protected RequestParams getRequestParams() {
        return null;
    }

    public ShopCartListRequest(DataCallback<Envelope<ArrayList<ProductCart>>> callback) {
        super(callback);
    }

}
