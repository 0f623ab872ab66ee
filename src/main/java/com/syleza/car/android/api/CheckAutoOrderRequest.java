/*
 * Fetches the details of one door-to-door inspection order with a GET whose path ends in the
 * notice id, and parses the reply with Gson into an Envelope holding a CheckAutoOrder. setNoticeId
 * must be called before the URL is built.
 */
package com.syleza.car.android.api;

import com.syleza.car.android.base.network.ApiClient;
import com.syleza.car.android.base.network.BaseRequest;
import com.syleza.car.android.base.network.DataCallback;
import com.syleza.car.android.model.CheckAutoOrder;
import com.syleza.car.android.model.Envelope;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

/**
 * 上门代验订单详情
 */

public class CheckAutoOrderRequest extends BaseRequest<Envelope<CheckAutoOrder>> {
    public CheckAutoOrderRequest(DataCallback<Envelope<CheckAutoOrder>> dataCallback) {
        super(dataCallback);
    }

    @Override
    protected Envelope<CheckAutoOrder> parseResult(String resp) {
        Gson gson = new Gson();
        return gson.fromJson(resp, new TypeToken<Envelope<CheckAutoOrder>>() {
        }.getType());
    }

    @Override
    protected ApiClient.Method getRequestMethod() {
        return ApiClient.Method.GET;
    }

    private String noticeId;

    @Override
    protected String getRequestUrl() {
        // String concatenation turns an unset noticeId into the text "null", giving
        // "servicecenter/inspectionauto/order/null"; the id is not URL-encoded here.
        return "servicecenter/inspectionauto/order/" + noticeId;
    }

    public void setNoticeId(String noticeId) {
        this.noticeId = noticeId;
    }

    @Override
    protected RequestParams getRequestParams() {
        return null;
    }
}
