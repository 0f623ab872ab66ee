/*
 * Looks up a customer service phone entry with a GET whose last path segment is a type string, and
 * parses the reply into an Envelope of ServerTel. The TYPE_ constants are ready-made values for
 * setType.
 */
package com.syleza.car.android.api;

import com.syleza.car.android.base.network.ApiClient;
import com.syleza.car.android.base.network.BaseRequest;
import com.syleza.car.android.base.network.DataCallback;
import com.syleza.car.android.model.Envelope;
import com.syleza.car.android.model.ServerTel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

public class ServerTelRequest extends BaseRequest<Envelope<ServerTel>> {
    /**
     * Any of these, or any other string, can go to setType; none is checked.
     */
    public static final String TYPE_AUTO = "车辆代验联系客服";
    public static final String TYPE_AGENT = "事故咨询联系客服";
    public static final String TYPE_INSURANCE = "保险联系客户";
    public static final String TYPE_MAINTAIN = "保养联系客户";
    public static final String TYPE_USER = "个人中心的联系客服";

    public static final String TYPE_NEW_CAR = "新车联系客户";
    public static final String TYPE_MERCHANT = "商城联系客服";

    public ServerTelRequest(DataCallback<Envelope<ServerTel>> callback) {
        super(callback);
    }

    @Override
    protected Envelope<ServerTel> parseResult(String result) {
        return new Gson().fromJson(result, new TypeToken<Envelope<ServerTel>>() {
        }.getType());
    }

    @Override
    protected String getRequestUrl() {
        // An unset type is concatenated as the text null, giving get/customerservice/null.
        return "get/customerservice/" + type;
    }

    @Override
    protected ApiClient.Method getRequestMethod() {
        return ApiClient.Method.GET;
    }

    private String type;

    public void setType(String type) {
        this.type = type;
    }

    @Override
    protected RequestParams getRequestParams() {
        return null;
    }
}
