/*
 * Fetches the details of one car series with a GET to /newcar/carseries/detail/ plus brandId, and
 * reads the reply as an Envelope holding a single CarBrand. setBrandId must be called before the
 * URL is built, because the path is its only input.
 */
package com.syleza.car.android.api;

import com.syleza.car.android.base.network.ApiClient;
import com.syleza.car.android.base.network.BaseRequest;
import com.syleza.car.android.base.network.DataCallback;
import com.syleza.car.android.model.CarBrand;
import com.syleza.car.android.model.Envelope;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

public class NewCarInfoRequest extends BaseRequest<Envelope<CarBrand>> {

    public NewCarInfoRequest(DataCallback<Envelope<CarBrand>> dataCallback) {
        super(dataCallback);
    }

    @Override
    protected Envelope<CarBrand> parseResult(String result) {
        return new Gson().fromJson(result, new TypeToken<Envelope<CarBrand>>() {
        }.getType());
    }

    @Override
    protected ApiClient.Method getRequestMethod() {
        return ApiClient.Method.GET;
    }

    @Override
    protected String getRequestUrl() {
        // The id set by setBrandId goes into the carseries path. setBrandId(3) gives
        // /newcar/carseries/detail/3, and an unset id gives .../detail/0.
        return "/newcar/carseries/detail/" + brandId;
    }

    @Override
    protected RequestParams getRequestParams() {
        return null;
    }

    private int brandId;

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }
}
