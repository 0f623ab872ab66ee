/*
 * Fetches the current user's maintenance records with a GET to a fixed path and parses the reply
 * into an Envelope whose payload is an ArrayList of MaintainRecord. It takes no input, and neither
 * the URL nor the params carry a page number or limit.
 */
package com.syleza.car.android.api;

import com.syleza.car.android.base.network.ApiClient;
import com.syleza.car.android.base.network.BaseRequest;
import com.syleza.car.android.base.network.DataCallback;
import com.syleza.car.android.model.Envelope;
import com.syleza.car.android.model.MaintainRecord;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

/**
 * 当前用户的保养记录
 */
public class MaintainRecordsRequest extends BaseRequest<Envelope<ArrayList<MaintainRecord>>> {

    public MaintainRecordsRequest(DataCallback<Envelope<ArrayList<MaintainRecord>>> callback) {
        super(callback);
    }

    @Override
    protected Envelope<ArrayList<MaintainRecord>> parseResult(String result) {
        // The nested TypeToken carries both generic levels, ArrayList and MaintainRecord, so Gson
        // builds MaintainRecord objects inside the list rather than maps.
        return new Gson().fromJson(result, new TypeToken<Envelope<ArrayList<MaintainRecord>>>() {
        }.getType());
    }

    @Override
    protected ApiClient.Method getRequestMethod() {
        return ApiClient.Method.GET;
    }

    @Override
    protected String getRequestUrl() {
        return "servicecenter/maintenance/records";
    }

    @Override
    protected RequestParams getRequestParams() {
        return null;
    }
}
