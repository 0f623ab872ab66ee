/*
 * Lists new cars one page at a time with a POST to /newcar/get/list, optionally filtered by brand
 * and price, and reads the reply as an Envelope of NewCarData. Callers set the page and any
 * filters through the setters or the public fields before the body is built. A value of -1 in a
 * filter field keeps that filter out of the JSON entirely.
 */
package com.syleza.car.android.api;

import com.syleza.car.android.base.network.ApiClient;
import com.syleza.car.android.base.network.BaseRequest;
import com.syleza.car.android.base.network.DataCallback;
import com.syleza.car.android.model.Envelope;
import com.syleza.car.android.model.NewCarData;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class NewCarListRequest extends BaseRequest<Envelope<NewCarData>> {

    public NewCarListRequest(DataCallback<Envelope<NewCarData>> dataCallback) {
        super(dataCallback);

    }

    @Override
    protected Envelope<NewCarData> parseResult(String result) {
        return new Gson().fromJson(result, new TypeToken<Envelope<NewCarData>>() {
        }.getType());
    }

    @Override
    protected ApiClient.Method getRequestMethod() {
        return ApiClient.Method.POST;
    }

    @Override
    protected String getRequestUrl() {
        return "/newcar/get/list";
    }
    @Override
    protected RequestParams getRequestParams() {
        return null;
    }

    @Override
    protected String getJsonBody() {
        // The page size is fixed at 10, and each filter is added only when it differs from -1. For
        // example, page 1 with brandId 5 and priceId left alone gives pageNumber 1, limit 10 and
        // brandId 5, with no priceId key. Setting a filter back to -1 removes it from the next
        // body built.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pageNumber", pageNumber);
            jsonObject.put("limit", 10);
            if (brandId != -1){
                jsonObject.put("brandId", brandId);
            }
            if (priceId != -1){
                jsonObject.put("priceId", priceId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    public int pageNumber;
    /**
     * -1 is the only "no filter" value. 0 and every other number, negative ones included, is sent
     * as a filter.
     */
    public int brandId = -1;
    public int priceId = -1;

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public void setPriceId(int priceId) {
        this.priceId = priceId;
    }
}
