/*
 * GETs the annual-check details for one notice, with the id from setNoticeId appended to the path,
 * and Gson parses the reply into an Envelope holding a CarCheckModel.
 */
package com.syleza.car.android.api;

import com.syleza.car.android.base.network.ApiClient;
import com.syleza.car.android.base.network.BaseRequest;
import com.syleza.car.android.base.network.DataCallback;
import com.syleza.car.android.model.CarCheckModel;
import com.syleza.car.android.model.Envelope;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

/**
 * 车辆年审详情获取
 */

public class CarCheckDetailRequest extends BaseRequest<Envelope<CarCheckModel>> {
    public CarCheckDetailRequest(DataCallback<Envelope<CarCheckModel>> dataCallback) {
        super(dataCallback);
    }

    @Override
    protected Envelope<CarCheckModel> parseResult(String resp) {
        Gson gson = new Gson();
        return gson.fromJson(resp, new TypeToken<Envelope<CarCheckModel>>(){}.getType());
    }

    @Override
    protected ApiClient.Method getRequestMethod() {
        return ApiClient.Method.GET;
    }
    private String noticeId;
    @Override
    protected String getRequestUrl() {
        // Example: setNoticeId("12") gives "insurance/CheckCarDetails/12"; the id has to be set
        // before the URL is built, or "null" is appended.
        return "insurance/CheckCarDetails/"+noticeId;
    }
    public void setNoticeId(String noticeId){
        this.noticeId = noticeId;
    }
    @Override
    protected RequestParams getRequestParams() {
        return null;
    }
}
