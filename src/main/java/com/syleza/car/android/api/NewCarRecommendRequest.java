/*
 * Submits a new-car recommendation as a JSON body in a POST: an id, a name and a mobile number.
 * The reply is parsed into a bare Envelope with no payload type. All three setters should run
 * before getJsonBody, which reads the fields when it builds the body.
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
 * 新车推荐购车人
 */
public class NewCarRecommendRequest extends BaseRequest<Envelope> {

    public NewCarRecommendRequest(DataCallback<Envelope> dataCallback) {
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
        return "newcar/recommend/submit";
    }

    @Override
    protected RequestParams getRequestParams() {
        return null;
    }

    @Override
    protected String getJsonBody() {
        // An id that was never set is sent as 0. Name and mobile are put exactly as given, with no
        // check on their format or on whether they are empty.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", id);
            jsonObject.put("name", name);
            jsonObject.put("mobile", mobile);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * These fields are declared below the methods, but they are ordinary instance state, and
     * getJsonBody reads them.
     */
    private int id;
    private String name;
    private String mobile;

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
