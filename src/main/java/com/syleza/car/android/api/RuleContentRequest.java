/*
 * Fetches rule content with a GET whose path ends in the numeric type, and parses the reply into
 * an Envelope of RuleContent. setType must run first, or the path ends in 0.
 */
package com.syleza.car.android.api;

import com.syleza.car.android.base.network.ApiClient;
import com.syleza.car.android.base.network.BaseRequest;
import com.syleza.car.android.base.network.DataCallback;
import com.syleza.car.android.model.Envelope;
import com.syleza.car.android.model.RuleContent;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

public class RuleContentRequest extends BaseRequest<Envelope<RuleContent>>
{
    @Override
    protected Envelope<RuleContent> parseResult(String result)
    {
        // The TypeToken keeps RuleContent as the Envelope's type argument for Gson.
        return new Gson().fromJson(result, new TypeToken<Envelope<RuleContent>>() {}.getType());
    }

    @Override
    protected String getRequestUrl()
    {
        // Request params are null, so type travels only in the path: type 3 gives get/rule/3.
        return "get/rule/" + type;
    }

    @Override
    protected ApiClient.Method getRequestMethod()
    {
        return ApiClient.Method.GET;
    }

    @Override
    protected RequestParams getRequestParams()
    {
        return null;
    }

    public void setType(int type) {
        this.type = type;
    }

    private int type;
    private int id;

    public RuleContentRequest(DataCallback<Envelope<RuleContent>> callback)
    {
        super(callback);
    }
}
