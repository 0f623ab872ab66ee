/*
 * Creates a QR-code order for a wash shop by POSTing the shop id and payment price as JSON, then
 * parses an Envelope of WashpayModel. The two setters fill the fields that getJsonBody reads, so
 * both should be set before the body is built.
 */
package com.syleza.car.android.api;

import com.syleza.car.android.base.network.ApiClient;
import com.syleza.car.android.base.network.BaseRequest;
import com.syleza.car.android.base.network.DataCallback;
import com.syleza.car.android.model.Envelope;
import com.syleza.car.android.model.WashpayModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class WashPayRequest extends BaseRequest<Envelope<WashpayModel>> {

    private int shopId;
    /**
     * Kept as a String and sent as a JSON string rather than a number, so its formatting is
     * whatever the caller passes.
     */
    private String paymentPrice;

    public WashPayRequest(DataCallback<Envelope<WashpayModel>> callback) {
        super(callback);
    }

    @Override
    protected Envelope<WashpayModel> parseResult(String result) {
        return new Gson().fromJson(result, new TypeToken<Envelope<WashpayModel>>() {
        }.getType());
    }

    @Override
    protected ApiClient.Method getRequestMethod() {
        return ApiClient.Method.POST;
    }

    @Override
    protected String getRequestUrl() {
        return "servicecenter/createorder/qrcode";
    }

    @Override
    protected RequestParams getRequestParams() {
        return null;
    }

    @Override
    protected String getJsonBody() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Shop 7 with price "25.00" gives {"shopId":7,"paymentPrice":"25.00"}; an unset shopId
            // goes out as 0, and a null price is left out.
            jsonObject.put("shopId", shopId);
            jsonObject.put("paymentPrice", paymentPrice);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }



    public void setPaymentPrice(String paymentPrice) {
        this.paymentPrice = paymentPrice;
    }
}
