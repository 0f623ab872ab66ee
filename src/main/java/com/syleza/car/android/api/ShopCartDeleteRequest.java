/*
 * Removes one product from the shopping cart with a POST whose JSON body lists the product id, and
 * parses the reply into a raw Envelope. setProductId must run before the body is built; an unset
 * id sends 0.
 */
package com.syleza.car.android.api;

import com.syleza.car.android.base.network.ApiClient;
import com.syleza.car.android.base.network.BaseRequest;
import com.syleza.car.android.base.network.DataCallback;
import com.syleza.car.android.model.Envelope;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopCartDeleteRequest extends BaseRequest<Envelope>
{

    @Override
    protected Envelope parseResult(String result)
    {
        return new Gson().fromJson(result, new TypeToken<Envelope>() {
        }.getType());
    }

    @Override
    protected String getRequestUrl()
    {
        return "/emporium/shoppingcart/delete";
    }

    @Override
    protected ApiClient.Method getRequestMethod()
    {
        return ApiClient.Method.POST;
    }

    @Override
    protected RequestParams getRequestParams()
    {
        return null;
    }

    @Override
    protected String getJsonBody() {

        JSONObject json = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        // The id is sent as a string inside a one-element array: productId 42 gives
        // {"productIds":["42"]}.
        jsonArray.put(String.valueOf(productId));
        // Only the outer put can throw here. On failure the exception is printed and the empty
        // object {} is returned.
        try {
            json.put("productIds", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json.toString();
    }

    public ShopCartDeleteRequest(DataCallback<Envelope> callback)
    {
        super(callback);
    }


    public void setProductId(int productId)
    {
        this.productId = productId;
    }

    private int productId;

}
