/*
 * Payment parameters returned by the server, mapped by Gson; most JSON keys are lowercase or
 * differ from field names, e.g. partnerid fills mchId and paymentStr fills aliPaySign.
 */
package com.syleza.car.android.model;

import com.google.gson.annotations.SerializedName;

public class OrderPayFormat {
    @SerializedName("package")
    public String packageName;
    public String bcOrderId;
    public String bcToken;
    public int timestamp;
    @SerializedName("noncestr")
    public String nonceStr;
    @SerializedName("paysign")
    public String sign;
    @SerializedName("appid")
    public String appid;
    @SerializedName("prepayid")
    public String prepayId;
    @SerializedName("partnerid")
    public String mchId;

    @SerializedName("paymentStr")
    public String aliPaySign;
    public int paymentId;
}
