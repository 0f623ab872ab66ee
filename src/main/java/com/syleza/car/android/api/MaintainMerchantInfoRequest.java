/*
 * Fetches one maintenance shop's details by GET, with the shop id placed in the URL path, and
 * parses the reply into an Envelope holding a Merchant. Call setShopId before the request builds
 * its URL, because getRequestUrl reads the field at that point.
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

/**
 * 保养门店详情
 */
public class MaintainMerchantInfoRequest extends BaseRequest<Envelope<Merchant>> {

    /**
     * Stays 0 until setShopId is called, so an unset request asks for
     * "servicecenter/maintenanceshop/detail/0".
     */
    private int shopId;

    public MaintainMerchantInfoRequest(DataCallback<Envelope<Merchant>> callback) {
        super(callback);
    }

    @Override
    protected Envelope<Merchant> parseResult(String result) {
        // The TypeToken keeps Merchant as the payload type for Gson.
        return new Gson().fromJson(result, new TypeToken<Envelope<Merchant>>() {
        }.getType());
    }

    @Override
    protected ApiClient.Method getRequestMethod() {
        return ApiClient.Method.GET;
    }

    @Override
    protected String getRequestUrl() {
        return "servicecenter/maintenanceshop/detail/" + shopId;
    }

    @Override
    protected RequestParams getRequestParams() {
        return null;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }
}
