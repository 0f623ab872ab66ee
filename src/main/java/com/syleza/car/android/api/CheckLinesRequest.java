/*
 * Lists the available testing lines with a parameterless GET and parses the reply with Gson into
 * an Envelope wrapping an ArrayList of CheckLine. There are no fields or setters, so every
 * instance requests the same fixed path.
 */
package com.syleza.car.android.api;

import com.syleza.car.android.base.network.ApiClient;
import com.syleza.car.android.base.network.BaseRequest;
import com.syleza.car.android.base.network.DataCallback;
import com.syleza.car.android.model.CheckLine;
import com.syleza.car.android.model.Envelope;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

/**
 * 检测线列表
 */

public class CheckLinesRequest extends BaseRequest<Envelope<ArrayList<CheckLine>>> {
    public CheckLinesRequest(DataCallback<Envelope<ArrayList<CheckLine>>> dataCallback) {
        super(dataCallback);
    }

    @Override
    protected Envelope<ArrayList<CheckLine>> parseResult(String resp) {
        Gson gson = new Gson();
        // The nested TypeToken carries both generic levels, Envelope and ArrayList<CheckLine>, so
        // Gson builds CheckLine elements rather than generic maps.
        return gson.fromJson(resp, new TypeToken<Envelope<ArrayList<CheckLine>>>() {
        }.getType());
    }

    @Override
    protected ApiClient.Method getRequestMethod() {
        return ApiClient.Method.GET;
    }

    @Override
    protected String getRequestUrl() {
        return "servicecenter/inspectionline/list";
    }

    @Override
    protected RequestParams getRequestParams() {
        return null;
    }
}
