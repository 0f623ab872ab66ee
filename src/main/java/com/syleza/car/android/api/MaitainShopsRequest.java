/*
 * Loads one page of maintenance shops by GET, putting the page number and a fixed page size into
 * the URL path, and parses the reply into an Envelope holding an ArrayList of Merchant. Set the
 * page with setPageNumber before the URL is built.
 */
package com.syleza.car.android.api;

import com.syleza.car.android.base.network.ApiClient;
import com.syleza.car.android.base.network.BaseRequest;
import com.syleza.car.android.base.network.DataCallback;
import com.syleza.car.android.model.Envelope;
import com.syleza.car.android.model.Merchant;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

/**
 * 保养门店列表，每页10条
 */
public class MaitainShopsRequest extends BaseRequest<Envelope<ArrayList<Merchant>>> {

    private int pageNumber;

    public MaitainShopsRequest(DataCallback<Envelope<ArrayList<Merchant>>> callback) {
        super(callback);
    }

    @Override
    protected Envelope<ArrayList<Merchant>> parseResult(String result) {
        return new Gson().fromJson(result, new TypeToken<Envelope<ArrayList<Merchant>>>() {
        }.getType());
    }

    @Override
    protected ApiClient.Method getRequestMethod() {
        return ApiClient.Method.GET;
    }

    @Override
    protected String getRequestUrl() {
        // Page 3 gives "servicecenter/maintenanceshop/list/3/10". The page size of 10 is fixed
        // here, and an unset page number is 0.
        return "servicecenter/maintenanceshop/list/" + pageNumber + "/10";
    }

    @Override
    protected RequestParams getRequestParams() {
        return null;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }
}
