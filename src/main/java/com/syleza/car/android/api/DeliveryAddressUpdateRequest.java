/*
 * Creates or edits a delivery address in one class: the isNew flag picks both the endpoint and
 * whether addressId goes into the JSON body. The caller fills the contact fields and three Address
 * objects through setters, getJsonBody then reads each of them, and the reply is parsed into a raw
 * Envelope with Gson.
 */
package com.syleza.car.android.api;

import com.syleza.car.android.base.network.ApiClient;
import com.syleza.car.android.base.network.BaseRequest;
import com.syleza.car.android.base.network.DataCallback;
import com.syleza.car.android.model.Address;
import com.syleza.car.android.model.Envelope;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新增或修改配送地址
 */
public class DeliveryAddressUpdateRequest extends BaseRequest<Envelope> {

    public DeliveryAddressUpdateRequest(DataCallback<Envelope> dataCallback) {
        super(dataCallback);
    }

    @Override
    protected Envelope parseResult(String result) {
        return new Gson().fromJson(result, new TypeToken<Envelope>() {
        }.getType());
    }

    @Override
    protected ApiClient.Method getRequestMethod() {
        return ApiClient.Method.POST;
    }

    @Override
    protected String getRequestUrl() {
        // isNew defaults to false, so a request whose flag is never set goes to the update path.
        return isNew ? "usercenter/user/deliveryaddress/add" : "usercenter/user/deliveryaddress/update";
    }

    @Override
    protected RequestParams getRequestParams() {
        return null;
    }

    @Override
    protected String getJsonBody() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Only edits send addressId; with isNew true the key is left out entirely, even if
            // setAddressId was called.
            if (!isNew) {
                jsonObject.put("addressId", addressId);
            }
            jsonObject.put("name", name);
            jsonObject.put("gender", gender);
            jsonObject.put("mobile", mobile);
            // province, city and district must be set before the body is built: a null one throws
            // NullPointerException here, which the JSONException catch does not handle. Each of
            // the three contributes both its id and its getValue() text.
            jsonObject.put("provinceId", province.id);
            jsonObject.put("provinceName", province.getValue());
            jsonObject.put("cityId", city.id);
            jsonObject.put("cityName", city.getValue());
            jsonObject.put("districtId", district.id);
            jsonObject.put("districtName", district.getValue());
            // detail goes out under the key detailAddress; a null detail is dropped from the body.
            jsonObject.put("detailAddress", detail);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    private int addressId;
    private String name;
    private int gender;
    private String mobile;
    private String detail;
    private Address province;
    private Address city;
    private Address district;
    private boolean isNew;

    public void setAddressId(int addressId) {
        this.addressId = addressId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setProvince(Address province) {
        this.province = province;
    }

    public void setCity(Address city) {
        this.city = city;
    }

    public void setDistrict(Address district) {
        this.district = district;
    }

    public void setIsNew(boolean isNew) {
        this.isNew = isNew;
    }
}
