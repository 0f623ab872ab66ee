/*
 * Lists car wash shops one page at a time with a GET whose path carries the page number and a
 * fixed size, parsing an Envelope that holds a list of Merchant.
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

public class WashShopsRequest extends BaseRequest<Envelope<ArrayList<Merchant>>> {

    /**
     * Stays 0 until setPageNumber is called.
     */
    private int pageNumber;

    public WashShopsRequest(DataCallback<Envelope<ArrayList<Merchant>>> callback) {
        super(callback);
    }

    @Override
    protected Envelope<ArrayList<Merchant>> parseResult(String result) {
        // The TypeToken keeps the nested ArrayList<Merchant> type, so each element becomes a
        // Merchant.
        return new Gson().fromJson(result, new TypeToken<Envelope<ArrayList<Merchant>>>() {
        }.getType());
    }

    @Override
    protected ApiClient.Method getRequestMethod() {
        return ApiClient.Method.GET;
    }

    @Override
    protected String getRequestUrl() {
        // The page size is fixed at 10 in the path; page 3 gives
        // "servicecenter/carwashshop/list/3/10".
        return "servicecenter/carwashshop/list/" + pageNumber + "/10";
    }

    @Override
    protected RequestParams getRequestParams() {
        return null;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }
}
