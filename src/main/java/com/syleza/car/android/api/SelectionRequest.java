/*
 * Fetches one of four option lists as key/value pairs with GET and parses the reply into an
 * Envelope of an ArrayList of KeyValue. A string type chooses the list. setType, or the public
 * type field, must be set before getRequestUrl is called.
 */
package com.syleza.car.android.api;

import com.syleza.car.android.base.network.ApiClient;
import com.syleza.car.android.base.network.BaseRequest;
import com.syleza.car.android.base.network.DataCallback;
import com.syleza.car.android.model.Envelope;
import com.syleza.car.android.model.KeyValue;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

public class SelectionRequest extends BaseRequest<Envelope<ArrayList<KeyValue>>>
{

    @Override
    protected Envelope<ArrayList<KeyValue>> parseResult(String result)
    {
        return new Gson().fromJson(result, new TypeToken<Envelope<ArrayList<KeyValue>>>() {}.getType());
    }

    @Override
    protected String getRequestUrl()
    {
        String url = null;
        // equals is called on the literal, so a null type matches nothing instead of throwing. An
        // unmatched or null type leaves url null, and that null is returned.
        if ("carBrand".equals(type)) {
            url = "/emporium/get/carseries";
        } else if ("shopCategory".equals(type)) {
            url = "/emporium/get/category";
        } else if ("newCarBrand".equals(type)) {
            url = "/newcar/brand/list";
        } else if ("newCarPriceList".equals(type)) {
            url = "/newcar/price/list";
        }
        return url;
    }

    @Override
    protected ApiClient.Method getRequestMethod()
    {
        return ApiClient.Method.GET;
    }

    @Override
    protected RequestParams getRequestParams()
    {
        return null;
    }

    public String type;

    public void setType(String type){
        this.type = type;
    }

    public SelectionRequest(DataCallback<Envelope<ArrayList<KeyValue>>> callback)
    {
        super(callback);
    }
}
