/*
 * Sends a scanned key to usercenter/user/scanreceivemoney as a POST with the JSON body {"key":
 * ...}, and parses an Envelope of WashpayModel. The key may be set through the public field or
 * through setKey. getJsonBody reads it when the body is built.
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

public class WashPayMoneyRequest extends BaseRequest<Envelope<WashpayModel>> {
    public String key;

    public WashPayMoneyRequest(DataCallback<Envelope<WashpayModel>> dataCallback) {
        super(dataCallback);
    }

    @Override
    protected Envelope<WashpayModel> parseResult(String result) {
        // The TypeToken subclass preserves Envelope<WashpayModel>, so Gson builds a typed payload.
        return new Gson().fromJson(result, new TypeToken<Envelope<WashpayModel>>() {
        }.getType());
    }

    @Override
    protected ApiClient.Method getRequestMethod() {
        return ApiClient.Method.POST;
    }

    @Override
    protected String getRequestUrl() {
        return "usercenter/user/scanreceivemoney";
    }

    @Override
    protected RequestParams getRequestParams() {
        return null;
    }

    @Override
    protected String getJsonBody() {
        JSONObject jsonObject = new JSONObject();
        try {
            // org.json drops a null value on put, so an unset key leaves {} as the body.
            jsonObject.put("key", key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }


    public void setKey(String key) {
        this.key = key;
    }
}
