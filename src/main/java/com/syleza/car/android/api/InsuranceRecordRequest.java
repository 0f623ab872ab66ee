/*
 * Fetches the user's insurance records with a parameterless GET and parses the reply with Gson
 * into an Envelope wrapping an ArrayList of InsuranceRecord. The path is fixed and carries no
 * paging values.
 */
package com.syleza.car.android.api;

import com.syleza.car.android.base.network.ApiClient;
import com.syleza.car.android.base.network.BaseRequest;
import com.syleza.car.android.base.network.DataCallback;
import com.syleza.car.android.model.Envelope;
import com.syleza.car.android.model.InsuranceRecord;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

/**
 * 投保记录获取
 */

public class InsuranceRecordRequest extends BaseRequest<Envelope<ArrayList<InsuranceRecord>>> {
    public InsuranceRecordRequest(DataCallback<Envelope<ArrayList<InsuranceRecord>>> callback) {
        super(callback);
    }

    @Override
    protected Envelope<ArrayList<InsuranceRecord>> parseResult(String result) {
        // Both generic levels are captured by the TypeToken, so each array element becomes an
        // InsuranceRecord rather than a generic map.
        return new Gson().fromJson(result, new TypeToken<Envelope<ArrayList<InsuranceRecord>>>() {
        }.getType());
    }

    @Override
    protected String getRequestUrl() {
        return "insurance/record/list";
    }

    @Override
    protected ApiClient.Method getRequestMethod() {
        return ApiClient.Method.GET;
    }

    @Override
    protected RequestParams getRequestParams() {
        return null;
    }
}
