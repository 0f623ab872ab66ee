/*
 * Sends five identity and license photo strings to the user center as one JSON POST, then parses
 * the reply into a raw Envelope with Gson. Each photo string is stored through its own setter and
 * read only when getJsonBody builds the body, so all five setters should run first. No
 * RequestParams are used; the JSON string is the whole payload.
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

/**
 * 上传实名认证的五张照片
 */
public class CertificateUploadRequest extends BaseRequest<Envelope> {

    public CertificateUploadRequest(DataCallback<Envelope> dataCallback) {
        super(dataCallback);
    }

    @Override
    protected Envelope parseResult(String result) {
        return new Gson().fromJson(result, new TypeToken<Envelope>() {
        }.getType());
    }

    @Override
    protected ApiClient.Method getRequestMethod() {
        return ApiClient.Method.POST;
    }

    @Override
    protected String getRequestUrl() {
        return "usercenter/user/uploadcertificate";
    }

    @Override
    protected RequestParams getRequestParams() {
        return null;
    }

    @Override
    protected String getJsonBody() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Any of the five fields left null is removed by JSONObject.put rather than sent as
            // null, so a partial upload omits those keys; for example, with only imgId set the
            // body is {"imgId": ...}.
            jsonObject.put("imgId", imgId);
            jsonObject.put("IDCardImageReverse", IDCardImageReverse);
            jsonObject.put("imgDrawer", imgDrawer);
            jsonObject.put("licenseImageVice", licenseImageVice);
            jsonObject.put("licenseImageReverse", licenseImageReverse);
        } catch (JSONException e) {
            // A JSONException is only printed; the object built up to that point is still
            // serialized and returned.
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    //身份证正面
    private String imgId;
    //身份证反面
    private String IDCardImageReverse;
    //行驶证正本
    private String imgDrawer;
    //驾驶证副本正面
    private String licenseImageVice;
    //驾驶证副本反面
    private String licenseImageReverse;

    public void setImgId(String imgId) {
        this.imgId = imgId;
    }

    public void setIDCardImageReverse(String IDCardImageReverse) {
        this.IDCardImageReverse = IDCardImageReverse;
    }

    public void setImgDrawer(String imgDrawer) {
        this.imgDrawer = imgDrawer;
    }

    public void setLicenseImageVice(String licenseImageVice) {
        this.licenseImageVice = licenseImageVice;
    }

    public void setLicenseImageReverse(String licenseImageReverse) {
        this.licenseImageReverse = licenseImageReverse;
    }
}
