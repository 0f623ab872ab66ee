/*
 * Fetches one page of invite records with a GET whose path holds the page number and a fixed page
 * size, and parses the reply with Gson into an Envelope wrapping an ArrayList of InviteRecord.
 * setPageNumer must be called before the URL is built.
 */
package com.syleza.car.android.api;

import com.syleza.car.android.base.network.ApiClient;
import com.syleza.car.android.base.network.BaseRequest;
import com.syleza.car.android.base.network.DataCallback;
import com.syleza.car.android.model.Envelope;
import com.syleza.car.android.model.InviteRecord;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

/**
 * 邀请记录，每页10条
 */
public class InvideRecordRequest extends BaseRequest<Envelope<ArrayList<InviteRecord>>> {

    /**
     * Defaults to 0 when it is never set.
     */
    private int pageNumer;

    public InvideRecordRequest(DataCallback<Envelope<ArrayList<InviteRecord>>> dataCallback) {
        super(dataCallback);
    }

    @Override
    protected Envelope<ArrayList<InviteRecord>> parseResult(String result) {
        return new Gson().fromJson(result, new TypeToken<Envelope<ArrayList<InviteRecord>>>() {
        }.getType());
    }

    @Override
    protected ApiClient.Method getRequestMethod() {
        return ApiClient.Method.GET;
    }

    @Override
    protected String getRequestUrl() {
        // For page 3 the path is "usercenter/user/inviterecord/3/10"; the trailing 10 is the page
        // size and the caller cannot change it.
        return "usercenter/user/inviterecord/" + pageNumer + "/10";
    }

    @Override
    protected RequestParams getRequestParams() {
        return null;
    }

    public void setPageNumer(int pageNumer) {
        this.pageNumer = pageNumer;
    }
}
