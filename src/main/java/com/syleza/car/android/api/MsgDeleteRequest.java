/*
 * Deletes one user message by sending a POST to usercenter/user/deletemessage with a JSON body
 * that holds only the message id, and reads the reply as a plain Envelope. Callers build it with a
 * DataCallback and call setId before the body is built, because getJsonBody reads the field at
 * that moment.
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

public class MsgDeleteRequest extends BaseRequest<Envelope> {

    private String id;

    public MsgDeleteRequest(DataCallback<Envelope> dataCallback) {
        super(dataCallback);
    }

    @Override
    protected Envelope parseResult(String result) {
        // Gson returns null for an empty response string, so the parsed Envelope can be null as
        // well as filled.
        return new Gson().fromJson(result, new TypeToken<Envelope>() {
        }.getType());
    }

    @Override
    protected ApiClient.Method getRequestMethod() {
        return ApiClient.Method.POST;
    }

    @Override
    protected String getRequestUrl() {
        return "usercenter/user/deletemessage";
    }

    @Override
    protected RequestParams getRequestParams() {
        return null;
    }


    @Override
    protected String getJsonBody() {
        // If setId was never called, id is null, and Android's JSONObject.put drops a null value,
        // so the body becomes {} with no id key.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    public void setId(String id) {
        this.id = id;
    }
}
