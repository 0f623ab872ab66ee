/*
 * Builds the POST request for one page of products, optionally narrowed by brand and type. It
 * parses the reply with Gson into an Envelope of ProductData. getJsonBody reads the page and
 * filter fields each time it is called, so the setters must run before BaseRequest asks for the
 * body.
 */
package com.syleza.car.android.api;

import com.syleza.car.android.base.network.ApiClient;
import com.syleza.car.android.base.network.BaseRequest;
import com.syleza.car.android.base.network.DataCallback;
import com.syleza.car.android.model.Envelope;
import com.syleza.car.android.model.ProductData;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductListRequest extends BaseRequest<Envelope<ProductData>> {
    private int pageNumber;
    /**
     * The sentinel -1 keeps brandId out of the body, and so does an explicit setBrandId(-1); any
     * other value, including 0, is sent.
     */
    private int brandId = -1; // -1: not sent
    private int typeId = -1; // -1: not sent

    @Override
    protected Envelope<ProductData> parseResult(String result) {
        // The anonymous TypeToken subclass keeps ProductData as the Envelope's type argument, so
        // Gson can fill the nested data that a plain class literal would lose to erasure.
        return new Gson().fromJson(result, new TypeToken<Envelope<ProductData>>() {
        }.getType());
    }

    @Override
    protected String getRequestUrl() {
        return "emporium/goods/list";
    }

    @Override
    protected ApiClient.Method getRequestMethod() {
        return ApiClient.Method.POST;
    }

    @Override
    protected RequestParams getRequestParams() {
        return null;
    }

    @Override
    protected String getJsonBody() {
        JSONObject json = new JSONObject();
        try {
            json.put("pageNumber", pageNumber);
            // Page size is fixed at 10. With pageNumber 3, brandId 5 and typeId unset, the body
            // holds pageNumber 3, limit 10 and brandId 5, with no typeId key.
            json.put("limit", 10);

            if (brandId != -1) {
                json.put("brandId", brandId);
            }
            if (typeId != -1) {
                json.put("typeId", typeId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public ProductListRequest(DataCallback<Envelope<ProductData>> callback) {
        super(callback);
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }
}
