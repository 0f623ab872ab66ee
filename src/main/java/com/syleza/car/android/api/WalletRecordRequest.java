/*
 * Pages through wallet records by POSTing a JSON filter and parsing an Envelope that holds a list
 * of WalletRecord. The filter carries the record type, the page number, a fixed page size and an
 * optional time range. The setters store these values, and getJsonBody reads them when the body is
 * built.
 */
package com.syleza.car.android.api;

import com.syleza.car.android.base.network.ApiClient;
import com.syleza.car.android.base.network.BaseRequest;
import com.syleza.car.android.base.network.DataCallback;
import com.syleza.car.android.model.Envelope;
import com.syleza.car.android.model.WalletRecord;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class WalletRecordRequest extends BaseRequest<Envelope<ArrayList<WalletRecord>>> {

    /**
     * Named values for the type field; setType itself accepts any int and the value is sent
     * unchanged.
     */
    public static final int TYPE_INCOME = 1;
    public static final int TYPE_EXPEND = 2;
    public static final int TYPE_COUPON = 3;

    private int type;
    private int pageNumber;
    /**
     * Both bounds default to 0, which getJsonBody treats as no date range.
     */
    private long endAt;
    private long startAt;

    public WalletRecordRequest(DataCallback<Envelope<ArrayList<WalletRecord>>> callback) {
        super(callback);
    }

    @Override
    protected Envelope<ArrayList<WalletRecord>> parseResult(String result) {
        return new Gson().fromJson(result, new TypeToken<Envelope<ArrayList<WalletRecord>>>() {
        }.getType());
    }

    @Override
    protected ApiClient.Method getRequestMethod() {
        return ApiClient.Method.POST;
    }

    @Override
    protected String getRequestUrl() {
        return "/usercenter/user/walletrecord";
    }

    @Override
    protected RequestParams getRequestParams() {
        return null;
    }

    @Override
    protected String getJsonBody() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", type);
            // The page size is fixed at 10 here; callers choose only the page.
            jsonObject.put("limit", 10);
            jsonObject.put("pageNumber", pageNumber);
            // The range goes out only when both bounds are positive; with just one set, neither is
            // sent. For example, type TYPE_INCOME, page 2 and no dates give
            // {"type":1,"limit":10,"pageNumber":2}.
            if (startAt > 0 && endAt > 0) {
                jsonObject.put("startAt", startAt);
                jsonObject.put("endAt", endAt);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public void setEndAt(long endAt) {
        this.endAt = endAt;
    }

    public void setStartAt(long startAt) {
        this.startAt = startAt;
    }
}
