/*
 * Sends a POST that marks one message, identified by noticeId, as read, and parses the reply into
 * a raw Envelope with no typed data. noticeId must be set through setNoticeId or the public field
 * before the body is built.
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

public class ReadMsgRequest extends BaseRequest<Envelope>
{

    @Override
    protected Envelope parseResult(String result)
    {
        // No type argument is supplied, so Gson binds only the raw Envelope.
        return new Gson().fromJson(result, new TypeToken<Envelope>() {}.getType());
    }

    @Override
    protected String getRequestUrl()
    {
        return "usercenter/user/readmessage";
    }

    @Override
    protected ApiClient.Method getRequestMethod()
    {
        return ApiClient.Method.POST;
    }

    @Override
    protected RequestParams getRequestParams()
    {
        return null;
    }

    public ReadMsgRequest(DataCallback<Envelope> callback)
    {
        super(callback);
    }

    public String noticeId;
    public void setNoticeId(String noticeId){
        this.noticeId = noticeId;
    }

    @Override
    protected String getJsonBody() {

        JSONObject json = new JSONObject();
        try {
            // In org.json, putting a null value removes the key, so an unset noticeId yields the
            // empty object {}.
            json.put("id", noticeId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json.toString();
    }
}
