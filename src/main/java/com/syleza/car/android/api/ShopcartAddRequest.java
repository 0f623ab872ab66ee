/*
 * Adds a product to the shopping cart with a POST, optionally attaching a delivery address, and
 * parses the reply into a raw Envelope. The caller sets the product id, count and address through
 * setters before the body is built, since getJsonBody reads them when it is called.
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

public class ShopcartAddRequest extends BaseRequest<Envelope>
{
    @Override
    protected Envelope parseResult(String result)
    {
        return new Gson().fromJson(result, new TypeToken<Envelope>() {}.getType());
    }

    @Override
    protected String getRequestUrl()
    {
        return "/emporium/shoppingcart/add";
    }

    @Override
    protected ApiClient.Method getRequestMethod()
    {
        return ApiClient.Method.POST;
    }

    @Override
    protected RequestParams getRequestParams()
    {
        return null;
    }


    @Override
    protected String getJsonBody() {

        JSONObject json = new JSONObject();
        try {
            json.put("productId", productId);
            // The body key is amount while the field is count; an unset count sends 0.
            json.put("amount", count);
            // With no address set, only productId and amount are sent. Otherwise seven address
            // fields are copied from the DeliveryAddress, and org.json's put drops any of them
            // that is null.
            if (deliveryAddress != null) {
                json.put("name", deliveryAddress.name);
                json.put("gender", deliveryAddress.gender);
                json.put("mobile", deliveryAddress.mobile);
                json.put("provinceId", deliveryAddress.provinceId);
                json.put("cityId", deliveryAddress.cityId);
                json.put("districtId", deliveryAddress.districtId);
                json.put("detailAddress", deliveryAddress.detailAddress);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json.toString();
    }

    public ShopcartAddRequest(DataCallback<Envelope> callback)
    {
        super(callback);
    }


    public void setProductId(int productId)
    {
        this.productId = productId;
    }

    public void setCount(int count)
    {
        this.count = count;
    }

    public void setDeliveryAddress(DeliveryAddress deliveryAddress)
    {
        this.deliveryAddress = deliveryAddress;
    }

    /**
     * Both ints default to 0, and deliveryAddress defaults to null, which leaves the address out
     * of the body.
     */
    private int productId;
    private int count;
    private DeliveryAddress deliveryAddress;
}
