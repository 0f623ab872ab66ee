/*
 * Confirms an order for a set of products with a POST to emporium/confirm/order, sending their ids
 * as a JSON array, and reads the reply as an Envelope of OrderDetail. setIds, or the public field,
 * supplies the list before getJsonBody runs. The request sends no form parameters.
 */
package com.syleza.car.android.api;

import com.syleza.car.android.base.network.ApiClient;
import com.syleza.car.android.base.network.BaseRequest;
import com.syleza.car.android.base.network.DataCallback;
import com.syleza.car.android.model.Envelope;
import com.syleza.car.android.model.OrderDetail;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderConfirmRequest extends BaseRequest<Envelope<OrderDetail>> {

    public OrderConfirmRequest(DataCallback<Envelope<OrderDetail>> dataCallback) {
        super(dataCallback);
    }

    @Override
    protected Envelope<OrderDetail> parseResult(String result) {
        return new Gson().fromJson(result, new TypeToken<Envelope<OrderDetail>>() {
        }.getType());
    }

    @Override
    protected ApiClient.Method getRequestMethod() {
        return ApiClient.Method.POST;
    }

    @Override
    protected String getRequestUrl() {
        return "emporium/confirm/order";
    }

    @Override
    protected RequestParams getRequestParams() {
        return null;
    }

    /**
     * The list is kept by reference, so any change made to it after setIds shows up in the next
     * body built.
     */
    public ArrayList<String> ids;
    public void setIds(ArrayList<String> ids) {
        this.ids = ids;
    }
    @Override
    protected String getJsonBody() {
        // The ids are copied into the array in list order. For example, ["a","b"] gives
        // {"productIds":["a","b"]}. A null or empty list still sends the key, as
        // {"productIds":[]}, because the put happens outside the size check.
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        if(ids != null && ids.size() > 0){
            for (int i = 0; i < ids.size(); i ++){
                jsonArray.put(ids.get(i));
            }
        }
        try {
            jsonObject.put("productIds",jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }
}
