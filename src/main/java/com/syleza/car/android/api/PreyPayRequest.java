/*
 * Requests prepayment data for an order with a POST to servicecenter/getprepaid, sending how the
 * amount splits between the account balance and another payment channel, and reads the reply as an
 * Envelope of OrderPayFormat. The three setters fill orderId and the two amounts before
 * getJsonBody builds the body. Any amount left unset is sent as 0.0.
 */
package com.syleza.car.android.api;

import com.syleza.car.android.base.network.ApiClient;
import com.syleza.car.android.base.network.BaseRequest;
import com.syleza.car.android.base.network.DataCallback;
import com.syleza.car.android.model.Envelope;
import com.syleza.car.android.model.OrderPayFormat;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class PreyPayRequest extends BaseRequest<Envelope<OrderPayFormat>> {

    public PreyPayRequest(DataCallback<Envelope<OrderPayFormat>> dataCallback) {
        super(dataCallback);
    }

    @Override
    protected Envelope<OrderPayFormat> parseResult(String result) {
        return new Gson().fromJson(result,new TypeToken<Envelope<OrderPayFormat>>(){}.getType());
    }

    @Override
    protected ApiClient.Method getRequestMethod() {
        return ApiClient.Method.POST;
    }

    @Override
    protected String getRequestUrl() {
        return "servicecenter/getprepaid";
    }

    @Override
    protected RequestParams getRequestParams() {
        return null;
    }

    private double balance;

    /**
     * This amount is sent under the key otherPay, not under its field name.
     */
    private double wechat;

    private String orderId;

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public void setWechat(double wechat) {
        this.wechat = wechat;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    @Override
    protected String getJsonBody() {
        // For example, orderId "O1", balance 20.5 and wechat 79.5 give orderId "O1", balancePay
        // 20.5 and otherPay 79.5. A NaN or infinite amount makes put throw JSONException. The
        // exception is caught and printed, so the failing key and every key after it are missing
        // from the returned body.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("orderId", orderId);
            jsonObject.put("balancePay", balance);
            jsonObject.put("otherPay", wechat);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }
}
