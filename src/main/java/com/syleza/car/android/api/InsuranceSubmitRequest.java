/*
 * Submits an insurance plan as a JSON POST and parses the reply into a raw Envelope with Gson. The
 * caller first sets a type and then the fields that type needs; getJsonBody writes the type and
 * branches on it, so fields for the other branch are ignored even if set.
 */
package com.syleza.car.android.api;

import com.syleza.car.android.base.network.ApiClient;
import com.syleza.car.android.base.network.BaseRequest;
import com.syleza.car.android.base.network.DataCallback;
import com.syleza.car.android.model.Envelope;
import com.syleza.car.android.model.InsuranceItem;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提交投保方案：接受推荐方案，或自定义方案
 */

public class InsuranceSubmitRequest extends BaseRequest<Envelope> {
    /**
     * 推荐方案只发 recommendId；自定义方案发 companyId、needAdditional 和 selectedItems
     */
    public static final int TYPE_RECOMMEND = 1;
    /**
     * Any type other than TYPE_RECOMMEND falls into the custom branch, including the default 0
     * when setType is never called.
     */
    public static final int TYPE_MINE = 2;

    private int type;
    private int recommendId;
    private int companyId;
    private boolean needAdditional;
    private ArrayList<InsuranceItem> selectedItems;

    public InsuranceSubmitRequest(DataCallback<Envelope> dataCallback) {
        super(dataCallback);
    }

    @Override
    protected Envelope parseResult(String resp) {
        return new Gson().fromJson(resp, new TypeToken<Envelope>() {
        }.getType());
    }

    @Override
    protected ApiClient.Method getRequestMethod() {
        return ApiClient.Method.POST;
    }

    @Override
    protected String getRequestUrl() {
        return "insurance/submit";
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
            // With type 1 and recommendId 5 the body is {"type":1,"recommendId":5}; companyId,
            // needAdditional and the items are left out.
            if (type == TYPE_RECOMMEND) {
                jsonObject.put("recommendId", recommendId);
            } else {
                jsonObject.put("companyId", companyId);
                jsonObject.put("needAdditional", needAdditional);
                JSONArray jsonArray = new JSONArray();
                // A null selectedItems still sends an empty selectedItems array, so the custom
                // branch writes that key whenever no exception occurs.
                if (selectedItems != null) {
                    for (InsuranceItem item : selectedItems) {
                        JSONObject itemObject = new JSONObject();
                        // Items are written in list order, so the array keeps the caller's
                        // ordering.
                        itemObject.put("id", item.id);
                        itemObject.put("itemId", item.itemId);
                        itemObject.put("itemId1", item.itemId1);
                        itemObject.put("needExtra", item.needExtra);
                        jsonArray.put(itemObject);
                    }
                }
                jsonObject.put("selectedItems", jsonArray);
            }
        } catch (JSONException e) {
            // A JSONException is only printed; the body may then lack the keys that come after the
            // failing put.
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setRecommendId(int recommendId) {
        this.recommendId = recommendId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public void setNeedAdditional(boolean needAdditional) {
        this.needAdditional = needAdditional;
    }

    public void setSelectedItems(ArrayList<InsuranceItem> selectedItems) {
        this.selectedItems = selectedItems;
    }
}
