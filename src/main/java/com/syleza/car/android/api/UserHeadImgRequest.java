/*
 * Uploads a head image as a POST whose JSON body holds the image string under "image", and parses
 * the response as an Envelope wrapping UserHead. headImg can be set directly, since it is public,
 * or through setHeadImg. Its value is read each time getJsonBody runs.
 */
package com.syleza.car.android.api;

import com.syleza.car.android.base.network.ApiClient;
import com.syleza.car.android.base.network.BaseRequest;
import com.syleza.car.android.base.network.DataCallback;
import com.syleza.car.android.model.Envelope;
import com.syleza.car.android.model.UserHead;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class UserHeadImgRequest extends BaseRequest<Envelope<UserHead>> {

    public String headImg;

    public UserHeadImgRequest(DataCallback<Envelope<UserHead>> dataCallback) {
        super(dataCallback);
    }

    @Override
    protected Envelope<UserHead> parseResult(String result) {
        // The TypeToken captures Envelope<UserHead>, so Gson builds a nested UserHead instead of a
        // generic map.
        return new Gson().fromJson(result, new TypeToken<Envelope<UserHead>>() {
        }.getType());
    }

    @Override
    protected ApiClient.Method getRequestMethod() {
        return ApiClient.Method.POST;
    }

    @Override
    protected String getRequestUrl() {
        return "get/updateheadportrait";
    }

    @Override
    protected String getJsonBody() {
        JSONObject jsonObject = new JSONObject();
        try {
            // With org.json, putting a null value removes the key, so an unset headImg yields the
            // body {}.
            jsonObject.put("image", headImg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    @Override
    protected RequestParams getRequestParams() {
        return null;
    }
}
