/*
 * Retrieves one page of the user's orders with a POST to servicecenter/orderPay/list and reads the
 * reply as an Envelope of an Order list. The page number comes from setPageNumber and the page
 * size is fixed in the JSON body, so walking through the orders takes one request per page.
 */
package com.syleza.car.android.api;

import com.syleza.car.android.base.network.ApiClient;
import com.syleza.car.android.base.network.BaseRequest;
import com.syleza.car.android.base.network.DataCallback;
import com.syleza.car.android.model.Envelope;
import com.syleza.car.android.model.Order;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderListRequest extends BaseRequest<Envelope<ArrayList<Order>>> {
    public OrderListRequest(DataCallback<Envelope<ArrayList<Order>>> dataCallback) {
        super(dataCallback);
    }

    @Override
    protected Envelope<ArrayList<Order>> parseResult(String result) {
        // The TypeToken keeps the nested generic type, so each list element is parsed as an Order.
        return new Gson().fromJson(result,new TypeToken<Envelope<ArrayList<Order>>>(){}.getType());
    }

    @Override
    protected ApiClient.Method getRequestMethod() {
        return ApiClient.Method.POST;
    }

    @Override
    protected String getRequestUrl() {
        return "servicecenter/orderPay/list";
    }

    private int pageNumber ;

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    @Override
    protected RequestParams getRequestParams() {
        return null;
    }

    @Override
    protected String getJsonBody() {
        // For example, setPageNumber(2) gives {"pageNumber":2,"limit":10}, and with no call 0 is
        // sent. The keys are literals and the values are ints, so the catch only covers the
        // declared exception and still returns what was built.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pageNumber", pageNumber);
            jsonObject.put("limit", 10);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }
}
