/*
 * Fetches the detail of one order with a GET, choosing between a goods-order path and an
 * insurance-order path from the isProduct flag, and reads the reply as an Envelope of OrderDetail.
 * setId and setProduct, or the public fields, must be set before the URL is built.
 */
package com.syleza.car.android.api;

import com.syleza.car.android.base.network.ApiClient;
import com.syleza.car.android.base.network.BaseRequest;
import com.syleza.car.android.base.network.DataCallback;
import com.syleza.car.android.model.Envelope;
import com.syleza.car.android.model.OrderDetail;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

public class OrderDetailRequest extends BaseRequest<Envelope<OrderDetail>> {

    public OrderDetailRequest(DataCallback<Envelope<OrderDetail>> dataCallback) {
        super(dataCallback);
    }

    public String id;
    public boolean isProduct;

    @Override
    protected Envelope<OrderDetail> parseResult(String result) {
        return new Gson().fromJson(result, new TypeToken<Envelope<OrderDetail>>(){}.getType());
    }

    @Override
    protected ApiClient.Method getRequestMethod() {
        return ApiClient.Method.GET;
    }

    @Override
    protected String getRequestUrl() {
        // isProduct defaults to false, so a request that only sets an id goes to the insurance
        // path. For example, id "A1" with setProduct(true) gives
        // servicecenter/goodsorderPay/detials/A1. A null id appears in the path as the text
        // "null".
        if(isProduct){
            return "servicecenter/goodsorderPay/detials/"+id;
        } else {
            return "servicecenter/insuranceorderPay/detials/"+id;
        }
    }

    @Override
    protected RequestParams getRequestParams() {
        return null;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setProduct(boolean product) {
        isProduct = product;
    }
}
