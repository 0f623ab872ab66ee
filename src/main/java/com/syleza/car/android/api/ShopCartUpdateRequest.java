/*
 * Changes the quantity of one cart product with a POST whose JSON body carries a product id, a
 * direction type and an amount. It parses the reply into a raw Envelope. The setters fill the
 * three fields, which getJsonBody reads when it is called.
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

public class ShopCartUpdateRequest extends BaseRequest<Envelope> {

    /**
     * These are values for setType, but getJsonBody sends whatever int type holds without checking
     * it against them.
     */
    public static int TYPE_PLUS = 1;  //增加购物车
    public static int TYPE_MINUS = 2; //减少商品数量

    @Override
    protected Envelope parseResult(String result) {
        return new Gson().fromJson(result, new TypeToken<Envelope>() {
        }.getType());
    }

    @Override
    protected String getRequestUrl() {
        return "/emporium/shoppingcart/goods";
    }

    @Override
    protected ApiClient.Method getRequestMethod() {
        return ApiClient.Method.POST;
    }

    @Override
    protected RequestParams getRequestParams() {
        return null;
    }


    @Override
    protected String getJsonBody() {

        JSONObject json = new JSONObject();
        try {
            // The body key is the literal procudtId; the field name does not affect it.
            json.put("procudtId", procudtId);
            json.put("type", type);
            json.put("amount", amount);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json.toString();
    }

    public ShopCartUpdateRequest(DataCallback<Envelope> callback) {
        super(callback);
    }

    public void setProcudtId(int procudtId) {
        this.procudtId = procudtId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    private int procudtId;
    private int type;
    /**
     * amount defaults to 1. Without setAmount, setting TYPE_MINUS sends procudtId, type 2 and
     * amount 1.
     */
    private int amount = 1;

}
