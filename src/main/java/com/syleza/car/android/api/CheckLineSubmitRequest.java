/*
 * Books a testing-line appointment by POSTing time, line id, mobile and name as JSON, then parses
 * the reply into a raw Envelope with Gson. Each value is stored by its setter and all four are
 * read together when getJsonBody builds the body.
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
 * 提交检测线预约
 */

public class CheckLineSubmitRequest extends BaseRequest<Envelope> {
    public CheckLineSubmitRequest(DataCallback<Envelope> dataCallback) {
        super(dataCallback);
    }

    @Override
    protected Envelope parseResult(String resp) {
        Gson gson = new Gson();
        return gson.fromJson(resp, new TypeToken<Envelope>() {
        }.getType());
    }

    @Override
    protected ApiClient.Method getRequestMethod() {
        return ApiClient.Method.POST;
    }

    @Override
    protected String getRequestUrl() {
        return "servicecenter/inspectionline/submit";
    }

    @Override
    protected RequestParams getRequestParams() {
        return null;
    }

    /**
     * time is sent exactly as the caller formatted it; this class does no parsing or checking of
     * it.
     */
    private String time;
    /**
     * lineId defaults to 0 and, being an int, is always written; String fields left null are
     * dropped by JSONObject.put instead.
     */
    private int lineId;
    private String mobile;
    private String name;

    @Override
    protected String getJsonBody() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("time", time);
            jsonObject.put("lineId", lineId);
            jsonObject.put("mobile", mobile);
            jsonObject.put("name", name);
        } catch (JSONException e) {
            // On a JSONException the trace is printed and the partly filled object is still
            // returned.
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setLineId(int lineId) {
        this.lineId = lineId;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setName(String name) {
        this.name = name;
    }
}
