/*
 * Confirms that the goods of an order were received, with a POST to servicecenter/ConfirmTheGoods
 * that sends the order id and a comment in the JSON body, and reads the reply as a plain Envelope.
 * setId and setComment, or the public fields, fill both inputs before getJsonBody runs.
 */
package com.syleza.car.android.api;

import com.syleza.car.android.base.network.ApiClient;
import com.syleza.car.android.base.network.BaseRequest;
import com.syleza.car.android.base.network.DataCallback;
import com.syleza.car.android.model.Envelope;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.util.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderReceiveRequest extends BaseRequest<Envelope> {

    public String id;
    public String comment;
    public OrderReceiveRequest(DataCallback<Envelope> dataCallback) {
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
        return "servicecenter/ConfirmTheGoods";
    }

    @Override
    protected RequestParams getRequestParams() {
        return null;
    }

    @Override
    protected String getJsonBody() {
        JSONObject jsonObject = new JSONObject();
        try {
            // A null id is dropped by put, so the body then carries only the comment.
            jsonObject.put("orderId", id);
            // TextUtils.isEmpty treats both null and "" as empty, so the comment key is always
            // present. "Great" is sent as it is, while a missing or empty comment becomes a single
            // space. A whitespace-only comment such as "  " is not empty and passes through
            // unchanged.
            if (!TextUtils.isEmpty(comment)) {
                jsonObject.put("comment", comment);
            } else {
                jsonObject.put("comment", " ");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
}
