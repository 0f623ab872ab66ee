/*
 * Fetches the details of one product with a GET to /emporium/goods/detail/ plus the product id,
 * and reads the reply as an Envelope of Product. setProductId supplies the id before the URL is
 * built. getRequestParams returns null and getJsonBody is not overridden.
 */
package com.syleza.car.android.api;

import com.syleza.car.android.base.network.ApiClient;
import com.syleza.car.android.base.network.BaseRequest;
import com.syleza.car.android.base.network.DataCallback;
import com.syleza.car.android.model.Envelope;
import com.syleza.car.android.model.Product;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

public class ProductInfoRequest extends BaseRequest<Envelope<Product>> {

    public ProductInfoRequest(DataCallback<Envelope<Product>> dataCallback) {
        super(dataCallback);
    }

    @Override
    protected Envelope<Product> parseResult(String result) {
        // The generic TypeToken lets Gson fill a Product for the payload. An empty response string
        // parses to null.
        return new Gson().fromJson(result, new TypeToken<Envelope<Product>>() {
        }.getType());
    }

    @Override
    protected ApiClient.Method getRequestMethod() {
        return ApiClient.Method.GET;
    }

    @Override
    protected String getRequestUrl() {
        // For example, setProductId(42) gives /emporium/goods/detail/42. An unset id gives
        // .../detail/0, since an int field defaults to 0.
        return "/emporium/goods/detail/"+productId;
    }

    private int productId;
    public void setProductId(int productId) {
        this.productId = productId;
    }

    @Override
    protected RequestParams getRequestParams() {
        return null;
    }
}
