/*
 * Loads messages with a POST whose JSON body carries the message type, the page number and a fixed
 * limit, and parses the reply into an Envelope holding an ArrayList of Message. Call setType and
 * setPageNumber before the body is built, because getJsonBody reads both fields at that moment.
 * The URL is a fixed path and carries none of these values.
 */
package com.syleza.car.android.api;

import com.syleza.car.android.base.network.ApiClient;
import com.syleza.car.android.base.network.BaseRequest;
import com.syleza.car.android.base.network.DataCallback;
import com.syleza.car.android.model.Envelope;
import com.syleza.car.android.model.Message;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads one page of messages of one type (1 public, 2 personal).
 */
public class MessageListRequest extends BaseRequest<Envelope<ArrayList<Message>>> {

    private int type;
    private int pageNumber;

    public MessageListRequest(DataCallback<Envelope<ArrayList<Message>>> dataCallback) {
        super(dataCallback);
    }

    @Override
    protected Envelope<ArrayList<Message>> parseResult(String result) {
        return new Gson().fromJson(result, new TypeToken<Envelope<ArrayList<Message>>>() {
        }.getType());
    }

    @Override
    protected ApiClient.Method getRequestMethod() {
        return ApiClient.Method.POST;
    }

    @Override
    protected String getRequestUrl() {
        return "usercenter/user/messagelist";
    }

    @Override
    protected RequestParams getRequestParams() {
        return null;
    }

    @Override
    protected String getJsonBody() {
        // For type 2 and page 1 the body holds type 2, pageNumber 1 and limit 10. The limit cannot
        // be set from outside, and both unset fields are sent as 0.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", type);
            jsonObject.put("pageNumber", pageNumber);
            jsonObject.put("limit", 10);
        } catch (JSONException e) {
            // If a put throws, the stack trace is printed and whatever keys were already added are
            // still sent.
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }
}
