/*
 * Fetches one testing-line order's details with a GET whose path ends in the notice id, and parses
 * the reply with Gson into an Envelope of CheckLineOrder. The id comes only from setNoticeId, so
 * it has to be set before the URL is built.
 */
package com.syleza.car.android.api;

import com.syleza.car.android.base.network.ApiClient;
import com.syleza.car.android.base.network.BaseRequest;
import com.syleza.car.android.base.network.DataCallback;
import com.syleza.car.android.model.CheckLineOrder;
import com.syleza.car.android.model.Envelope;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

/**
 * 检测线订单详情
 */

public class CheckLineOrderRequest extends BaseRequest<Envelope<CheckLineOrder>> {
    public CheckLineOrderRequest(DataCallback<Envelope<CheckLineOrder>> dataCallback) {
        super(dataCallback);
    }

    @Override
    protected Envelope<CheckLineOrder> parseResult(String resp) {
        Gson gson = new Gson();
        return gson.fromJson(resp, new TypeToken<Envelope<CheckLineOrder>>() {
        }.getType());
    }

    @Override
    protected ApiClient.Method getRequestMethod() {
        return ApiClient.Method.GET;
    }

    private String noticeId;

    @Override
    protected String getRequestUrl() {
        // An unset noticeId is concatenated as the text "null", giving
        // "servicecenter/inspectionline/order/null"; the id is not URL-encoded here.
        return "servicecenter/inspectionline/order/" + noticeId;
    }

    public void setNoticeId(String noticeId) {
        this.noticeId = noticeId;
    }

    @Override
    protected RequestParams getRequestParams() {
        return null;
    }
}
