/*
 * Fetches one level of the address hierarchy by a GET with no query parameters, and Gson parses
 * the reply into an envelope of Address items. setType chooses the level and setId supplies the
 * number appended to the city and district paths; getRequestUrl combines the two into the path.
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

import java.util.ArrayList;

public class AddressListRequest extends BaseRequest<Envelope<ArrayList<Address>>> {
    /**
     * 省份
     */
    public static final int TYPE_PROVINCE = 1;
    /**
     * 城市
     */
    public static final int TYPE_CITY = 2;
    /**
     * 区域
     */
    public static final int TYPE_DISTRICT = 3;

    private int type;
    @Override
    protected Envelope<ArrayList<Address>> parseResult(String resp) {
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the full generic type, so Gson builds Address
        // objects rather than plain maps.
        return gson.fromJson(resp, new TypeToken<Envelope<ArrayList<Address>>>() {
        }.getType());
    }
    private int id;
    public AddressListRequest(DataCallback<Envelope<ArrayList<Address>>> dataCallback) {
        super(dataCallback);
    }

    @Override
    protected ApiClient.Method getRequestMethod() {
        return ApiClient.Method.GET;
    }

    @Override
    protected String getRequestUrl() {
        String url = null;
        // Example: TYPE_CITY with id 5 gives "get/city/5". TYPE_PROVINCE ignores id, and a type
        // outside 1 to 3, including the unset 0, yields null.
        switch (type){
            case TYPE_PROVINCE:
                url = "get/province";
                break;
            case TYPE_CITY:
                url = "get/city/"+id;
                break;
            case TYPE_DISTRICT:
                url = "get/district/"+id;
                break;
        }
        return url;
    }

    @Override
    protected RequestParams getRequestParams() {
        return null;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setKeyTag(String keyTag) {
        this.keyTag = keyTag;
    }

    public void setHasBeenSet(boolean hasBeenSet) {
        this.hasBeenSet = hasBeenSet;
    }

    private String keyTag;
    private boolean hasBeenSet;
}
