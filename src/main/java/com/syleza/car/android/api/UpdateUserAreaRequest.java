/*
 * Saves the user's service area as province, city and district ids with a POST and parses the
 * reply into a raw Envelope. The three setters fill the ids, which getJsonBody reads when it is
 * called, so they must all run before BaseRequest asks for the body.
 */
package com.syleza.car.android.api;

import com.syleza.car.android.base.network.ApiClient;
import com.syleza.car.android.base.network.BaseRequest;
import com.syleza.car.android.base.network.DataCallback;
import com.syleza.car.android.model.Envelope;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateUserAreaRequest extends BaseRequest<Envelope>
{
    @Override
    protected Envelope parseResult(String result)
    {
        return new Gson().fromJson(result, new TypeToken<Envelope>()
        {
        }.getType());
    }

    @Override
    protected String getRequestUrl()
    {
        return "/usercenter/user/updateuserserviceArea";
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
    protected String getJsonBody()
    {

        JSONObject json = new JSONObject();
        try
        {
            // The body key is provinceId, while the field and setter are spelled procinceId.
            json.put("provinceId", procinceId);
            // All three are ints that default to 0, so unset ids are sent as 0 rather than left
            // out. Calling only setCityId(5) gives provinceId 0, cityId 5 and districtId 0.
            json.put("cityId", cityId);
            json.put("districtId", districtId);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        return json.toString();
    }


    public void setProcinceId(int procinceId)
    {
        this.procinceId = procinceId;
    }

    public void setCityId(int cityId)
    {
        this.cityId = cityId;
    }

    public void setDistrictId(int districtId)
    {
        this.districtId = districtId;
    }

    private int procinceId;
    private int cityId;
    private int districtId;

    public UpdateUserAreaRequest(DataCallback<Envelope> callback)
    {
        super(callback);
    }
}
