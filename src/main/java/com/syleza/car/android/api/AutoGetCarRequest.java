/*
 * Books a door-to-door car pickup by POST to /servicecenter/doortodoor/car. The caller sets the
 * service type (maintenance or annual check), a time string and, optionally, a DeliveryAddress.
 * getJsonBody flattens these into one JSON object, copying each address field to a top-level key,
 * and Gson parses the reply into a raw Envelope.
 */
package com.syleza.car.android.api;

import com.syleza.car.android.base.network.ApiClient;
import com.syleza.car.android.base.network.BaseRequest;
import com.syleza.car.android.base.network.DataCallback;
import com.syleza.car.android.model.DeliveryAddress;
import com.syleza.car.android.model.Envelope;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上门取车
 */
public class AutoGetCarRequest extends BaseRequest<Envelope>{
    /**
     * 保养车辆
     */
    public static final int TYPE_MAINTAIN =1;
    /**
     * 年审查车辆
     */
    public static final int TYPE_CHECK = 2;
    private int type;
    private String time;
    public AutoGetCarRequest(DataCallback<Envelope> dataCallback) {
        super(dataCallback);
    }

    @Override
    protected Envelope parseResult(String resp) {
        Gson gson = new Gson();
        return gson.fromJson(resp, new TypeToken<Envelope>(){}.getType());
    }

    @Override
    protected ApiClient.Method getRequestMethod() {
        return ApiClient.Method.POST;
    }

    @Override
    protected String getRequestUrl() {
        return "/servicecenter/doortodoor/car";
    }

    @Override
    protected RequestParams getRequestParams() {
        return null;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTime(String time) {
        this.time = time;
    }

    private DeliveryAddress deliveryAddress;
    public void setDeliveryAddress(DeliveryAddress deliveryAddress){
        this.deliveryAddress = deliveryAddress;
    }
    @Override
    protected String getJsonBody() {
        JSONObject jsonObject = new JSONObject();
        try {
            // A null time is left out of the body, because Android's JSONObject removes a key put
            // with null, while type is always written, as 0 if never set.
            jsonObject.put("time",time);
            jsonObject.put("type",type);
            // Without an address only time and type are sent, e.g. {"time":t,"type":1}; with one,
            // its eight fields are added at the top level rather than nested.
            if (deliveryAddress!=null){
                jsonObject.put("addressId",deliveryAddress.addressId);
                jsonObject.put("name",deliveryAddress.name);
                jsonObject.put("gender",deliveryAddress.gender);
                jsonObject.put("mobile",deliveryAddress.mobile);
                jsonObject.put("provinceId",deliveryAddress.provinceId);
                jsonObject.put("cityId",deliveryAddress.cityId);
                jsonObject.put("districtId",deliveryAddress.districtId);
                jsonObject.put("detailAddress",deliveryAddress.detailAddress);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }
}
