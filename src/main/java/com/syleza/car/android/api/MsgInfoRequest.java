/*
 * Fetches the details of one message with a GET to usercenter/user/getmessagedetails, passing
 * noticeId as a query parameter, and reads the reply as an Envelope wrapping a RuleContent.
 * setNoticeId must run before the URL and body are built, since both read the field.
 */
package com.syleza.car.android.api;

import com.syleza.car.android.base.network.ApiClient;
import com.syleza.car.android.base.network.BaseRequest;
import com.syleza.car.android.base.network.DataCallback;
import com.syleza.car.android.model.Envelope;
import com.syleza.car.android.model.RuleContent;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class MsgInfoRequest extends BaseRequest<Envelope<RuleContent>> {

    private String noticeId;

    public MsgInfoRequest(DataCallback<Envelope<RuleContent>> dataCallback) {
        super(dataCallback);
    }

    @Override
    protected Envelope<RuleContent> parseResult(String result) {
        // The anonymous TypeToken subclass keeps the full generic type, so Gson builds a
        // RuleContent for the payload rather than untyped maps.
        return new Gson().fromJson(result, new TypeToken<Envelope<RuleContent>>() {
        }.getType());
    }

    @Override
    protected ApiClient.Method getRequestMethod() {
        return ApiClient.Method.GET;
    }

    @Override
    protected String getRequestUrl() {
        // noticeId is appended raw: "42" gives ...getmessagedetails?noticeId=42, and an unset id
        // gives the literal text ...?noticeId=null.
        return "usercenter/user/getmessagedetails?noticeId="+noticeId;
    }

    @Override
    protected RequestParams getRequestParams() {
        return null;
    }


    @Override
    protected String getJsonBody() {
        // The body repeats the same id; a null noticeId is dropped by put, which leaves {}.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("noticeId", noticeId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    public void setNoticeId(String noticeId) {
        this.noticeId = noticeId;
    }
}
