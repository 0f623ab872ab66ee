/*
 * Looks up the maintenance order tied to a notice with a GET whose path ends in the notice id, and
 * parses the reply into an Envelope holding a MaitainOrder. setNoticeId must run before the URL is
 * built, since getRequestUrl reads the field.
 */
package com.syleza.car.android.api;

import com.syleza.car.android.base.network.ApiClient;
import com.syleza.car.android.base.network.BaseRequest;
import com.syleza.car.android.base.network.DataCallback;
import com.syleza.car.android.model.Envelope;
import com.syleza.car.android.model.MaitainOrder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

/**
 * 待支付的保养订单，按通知id查询
 */
public class MaintainOrderInfoRequest extends BaseRequest<Envelope<MaitainOrder>> {

    private String noticeId;

    public MaintainOrderInfoRequest(DataCallback<Envelope<MaitainOrder>> callback) {
        super(callback);
    }

    @Override
    protected Envelope<MaitainOrder> parseResult(String result) {
        return new Gson().fromJson(result, new TypeToken<Envelope<MaitainOrder>>() {
        }.getType());
    }

    @Override
    protected ApiClient.Method getRequestMethod() {
        return ApiClient.Method.GET;
    }

    @Override
    protected String getRequestUrl() {
        // The id is appended as it is, with no URL encoding. An unset id becomes the text "null",
        // which gives "servicecenter/maintenanceorder/detail/null".
        return "servicecenter/maintenanceorder/detail/" + noticeId;
    }

    @Override
    protected RequestParams getRequestParams() {
        return null;
    }

    public void setNoticeId(String noticeId) {
        this.noticeId = noticeId;
    }
}
