/*
 * Reports a check-in with the current mileage as a JSON POST and parses the reply into a raw
 * Envelope with Gson. The mileage is held in an int field set by setMileage and read when
 * getJsonBody builds the body.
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
 * 签到，上报当前里程
 */
public class CheckInRequest extends BaseRequest<Envelope> {

    /**
     * Defaults to 0, so a request sent without calling setMileage reports a mileage of 0 rather
     * than omitting the key.
     */
    private int mileage;

    public CheckInRequest(DataCallback<Envelope> dataCallback) {
        super(dataCallback);
    }

    @Override
    protected Envelope parseResult(String result) {
        return new Gson().fromJson(result, new TypeToken<Envelope>() {
        }.getType());
    }

    @Override
    protected ApiClient.Method getRequestMethod() {
        return ApiClient.Method.POST;
    }

    @Override
    protected String getRequestUrl() {
        return "usercenter/user/checkin";
    }

    @Override
    protected RequestParams getRequestParams() {
        return null;
    }

    @Override
    protected String getJsonBody() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mileage", mileage);
        } catch (JSONException e) {
            // A JSONException is only printed, and the body may then be just "{}".
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    public void setMileage(int mileage) {
        this.mileage = mileage;
    }
}
