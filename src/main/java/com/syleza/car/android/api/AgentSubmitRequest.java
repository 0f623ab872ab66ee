/*
 * Submits accident-agent text by POST to servicecenter/accidentagent/submit. setContent stores the
 * text, getJsonBody wraps it as a single "content" key, and Gson parses the reply into a raw
 * Envelope with no typed data.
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
 * 提交事物代办理
 */

public class AgentSubmitRequest extends BaseRequest<Envelope> {
    public AgentSubmitRequest(DataCallback<Envelope> dataCallback) {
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
        return "servicecenter/accidentagent/submit";
    }

    @Override
    protected RequestParams getRequestParams() {
        return null;
    }

    private String content;

    @Override
    protected String getJsonBody() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Android's JSONObject drops the key when the value is null, so unset content produces
            // "{}"; the JSONException branch only prints the trace and still returns the object's
            // current text.
            jsonObject.put("content",content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }
    public void setContent(String content){
        this.content = content;
    }
}
