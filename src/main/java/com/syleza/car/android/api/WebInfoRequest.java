/*
 * Fetches web content with a GET whose path is chosen from type: banner and university entries are
 * looked up by id, and any other type maps to a rule page. The reply parses as an Envelope of
 * RuleContent.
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

public class WebInfoRequest extends BaseRequest<Envelope<RuleContent>> {

    private int type;
    private int id;

    public WebInfoRequest(DataCallback<Envelope<RuleContent>> callback) {
        super(callback);
    }

    @Override
    protected Envelope<RuleContent> parseResult(String result) {
        return new Gson().fromJson(result, new TypeToken<Envelope<RuleContent>>() {
        }.getType());
    }

    @Override
    protected ApiClient.Method getRequestMethod() {
        return ApiClient.Method.GET;
    }

    @Override
    protected String getRequestUrl() {
        // For example, id 5 with TYPE_EXTRA_BANNER gives "servicecenter/bannerByid/detials/5". For
        // a type that matches neither constant, id is ignored and the path becomes "get/rule/"
        // followed by RuleContent.getType(type).
        return type == RuleContent.TYPE_EXTRA_BANNER ? "servicecenter/bannerByid/detials/" + id :
                (type == RuleContent.TYPE_EXTRA_UNIVERSITY ? "servicecenter/universitybyId/detials/" + id : "get/rule/" + RuleContent.getType(type));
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
}
