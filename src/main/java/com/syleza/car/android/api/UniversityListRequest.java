/*
 * Fetches one page of knowledge articles for a category with GET and parses the reply into an
 * Envelope of an ArrayList of Knowledge. The category and page go into the URL. The TYPE_
 * constants are category strings for setType, and type and pageNumber must both be set before the
 * URL is built.
 */
package com.syleza.car.android.api;

import com.syleza.car.android.base.network.ApiClient;
import com.syleza.car.android.base.network.BaseRequest;
import com.syleza.car.android.base.network.DataCallback;
import com.syleza.car.android.model.Envelope;
import com.syleza.car.android.model.Knowledge;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

public class UniversityListRequest  extends BaseRequest<Envelope<ArrayList<Knowledge>>>
{
    public final static String TYPE_CAR="车辆使用";
    public final static String TYPE_MAINTAIN="维修保养";
    public final static String TYPE_INSURANCE="保险及理赔";
    public final static String TYPE_WASH="汽车装潢";
    private String type;
    private int pageNumber;

    public void setType(String type)
    {
        this.type = type;
    }

    public void setPageNumber(int pageNumber)
    {
        this.pageNumber = pageNumber;
    }
    @Override
    protected Envelope<ArrayList<Knowledge>> parseResult(String result)
    {
        return new Gson().fromJson(result,
            new TypeToken<Envelope<ArrayList<Knowledge>>>() {}.getType());
    }

    @Override
    protected String getRequestUrl()
    {
        // Page size is fixed at 10 in the query string. TYPE_CAR with pageNumber 2 gives
        // servicecenter/universitybytype/list/, then that string, then ?limit=10&pageNumber=2.
        return "servicecenter/universitybytype/list/"+type+"?limit=10&pageNumber="+pageNumber;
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

    public UniversityListRequest(DataCallback<Envelope<ArrayList<Knowledge>>> callback)
    {
        super(callback);
    }
}
