/*
 * Fetches one maintenance record's details by GET, with the record id as the last path segment,
 * and parses the reply into an Envelope holding a MaintainRecordInfo. The id is set through setId
 * and is read only when getRequestUrl builds the path.
 */
package com.syleza.car.android.api;

import com.syleza.car.android.base.network.ApiClient;
import com.syleza.car.android.base.network.BaseRequest;
import com.syleza.car.android.base.network.DataCallback;
import com.syleza.car.android.model.Envelope;
import com.syleza.car.android.model.MaintainRecordInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

/**
 * 一条保养记录的详情
 */
public class MaintainRecordInfoRequest extends BaseRequest<Envelope<MaintainRecordInfo>> {

    private String id;

    public MaintainRecordInfoRequest(DataCallback<Envelope<MaintainRecordInfo>> callback) {
        super(callback);
    }

    @Override
    protected Envelope<MaintainRecordInfo> parseResult(String result) {
        return new Gson().fromJson(result, new TypeToken<Envelope<MaintainRecordInfo>>() {
        }.getType());
    }

    @Override
    protected ApiClient.Method getRequestMethod() {
        return ApiClient.Method.GET;
    }

    @Override
    protected String getRequestUrl() {
        // For id "abc" the path is "servicecenter/maintenance/record/abc". A null id appears in
        // the path as the text "null".
        return "servicecenter/maintenance/record/" + id;
    }

    @Override
    protected RequestParams getRequestParams() {
        return null;
    }

    public void setId(String id) {
        this.id = id;
    }
}
