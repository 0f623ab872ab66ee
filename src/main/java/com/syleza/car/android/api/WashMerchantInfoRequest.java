/*
 * Loads one car wash shop's details by GET, putting the shop id in the path and parsing an
 * Envelope of Merchant. Call setShopId before the URL is built, since the id defaults to 0.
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

public class WashMerchantInfoRequest extends BaseRequest<Envelope<Merchant>> {

    private int shopId;

    public WashMerchantInfoRequest(DataCallback<Envelope<Merchant>> callback) {
        super(callback);
    }

    @Override
    protected Envelope<Merchant> parseResult(String result) {
        return new Gson().fromJson(result, new TypeToken<Envelope<Merchant>>() {
        }.getType());
    }

    @Override
    protected ApiClient.Method getRequestMethod() {
        return ApiClient.Method.GET;
    }

    @Override
    protected String getRequestUrl() {
        // For shopId 42 this yields "servicecenter/carwashshop/detail/42".
        return "servicecenter/carwashshop/detail/" + shopId;
    }

    @Override
    protected RequestParams getRequestParams() {
        return null;
    }

    @Override
    protected String getJsonBody() {
        // Adds no body of its own and defers to BaseRequest's default, as the id already travels
        // in the path.
        return super.getJsonBody();
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }
}
