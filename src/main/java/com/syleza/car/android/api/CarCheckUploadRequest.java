/*
 * Uploads vehicle inspection photos for one order as a POST whose JSON body carries the order id
 * and a list of photo entries. The caller sets orderId and the form list first; getJsonBody then
 * reads both, and Gson parses the server reply into a raw Envelope. No RequestParams are supplied,
 * so the JSON string is the whole payload.
 */
package com.syleza.car.android.api;

import com.syleza.car.android.base.network.ApiClient;
import com.syleza.car.android.base.network.BaseRequest;
import com.syleza.car.android.base.network.DataCallback;
import com.syleza.car.android.base.tools.BitmapUtils;
import com.syleza.car.android.model.CarCheckForm;
import com.syleza.car.android.model.Envelope;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 验车照片上传
 */

public class CarCheckUploadRequest extends BaseRequest<Envelope> {
    public CarCheckUploadRequest(DataCallback<Envelope> dataCallback) {
        super(dataCallback);
    }

    @Override
    protected Envelope parseResult(String resp) {
        // The anonymous TypeToken subclass hands Gson a Type object; with the raw Envelope no
        // payload type is declared for the reply.
        return new Gson().fromJson(resp, new TypeToken<Envelope>() {
        }.getType());
    }

    @Override
    protected ApiClient.Method getRequestMethod() {
        return ApiClient.Method.POST;
    }

    @Override
    protected String getRequestUrl() {
        return "insurance/CheckCarUpload";
    }

    @Override
    protected RequestParams getRequestParams() {
        return null;
    }

    private String orderId;
    private ArrayList<CarCheckForm> carCheckForms;

    @Override
    protected String getJsonBody() {
        // Each photo goes as {"key": ..., "image": base64 of the bitmap} in "imgList".
        JSONObject jsonObject = new JSONObject();
        try {
            // A null orderId makes JSONObject.put remove the key, so the body then has no orderId
            // at all.
            jsonObject.put("orderId", orderId);
            JSONArray jsonArray = new JSONArray();
            // A null list still yields "imgList": [], so the key is present whenever no exception
            // is thrown first.
            if (carCheckForms != null) {
                for (CarCheckForm form : carCheckForms) {
                    JSONObject formObject = new JSONObject();
                    formObject.put("key", form.key);
                    formObject.put("image", BitmapUtils.convertIconToString(form.bitmap));
                    jsonArray.put(formObject);
                }
            }
            jsonObject.put("imgList", jsonArray);
        } catch (JSONException e) {
            // On a JSONException the trace is printed and whatever was put so far is still
            // returned as the body.
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setCarCheckForms(ArrayList<CarCheckForm> carCheckForms) {
        this.carCheckForms = carCheckForms;
    }
}
