/*
 * Holds one insurance policy or quote as received from JSON and passed between Android components
 * as a Parcel. The raw integer status is kept as sent and turned into the Status enum on demand by
 * status(), while the current and recommended InsuranceInfo and the financing list travel
 * alongside it. writeToParcel and the Parcel constructor must keep the same field order, and
 * CREATOR is what rebuilds instances on the receiving side.
 */
package com.syleza.car.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class InsuranceData implements Parcelable {
    public enum Status {
        IN_TIME,
        IN_CHECK,
        RECOMMEND,
        IN_CAR_CHECK,
        RECEIVE_PRICE,
        RECEIVE_CAR_CHECK,
        TO_PAY
    }

    /**
     * Maps the stored status code 1 to 7 onto the enum in declaration order, e.g. 5 gives
     * RECEIVE_PRICE; any other code, including the default 0, yields null, so callers must check
     * before switching on the result.
     */
    public Status status() {
        switch (status) {
            case 1:
                return Status.IN_TIME;
            case 2:
                return Status.IN_CHECK;
            case 3:
                return Status.RECOMMEND;
            case 4:
                return Status.IN_CAR_CHECK;
            case 5:
                return Status.RECEIVE_PRICE;
            case 6:
                return Status.RECEIVE_CAR_CHECK;
            case 7:
                return Status.TO_PAY;
        }
        return null;
    }

    /*
    1：生效中
    2：保单审核中
    3：报价中
    4：车检信息等待审核
    5：收到报价
    6：车检信息通过已上传
    7：保险待支付
     */
    public int status;
    public String noticeId;
    public long expiredAt;
    public long startAt;
    public String orderId;

    @SerializedName("insuranceInfo")
    public InsuranceInfo insuranceInfo;

    /**
     * The JSON key keeps the spelling recommedInfo; the annotation, not the field name, decides
     * what Gson reads.
     */
    @SerializedName("recommedInfo")
    public InsuranceInfo recommendInfo;

    @SerializedName("financingList")
    public ArrayList<Server> serverList;

    public InsuranceData() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.status);
        dest.writeString(this.noticeId);
        dest.writeLong(this.expiredAt);
        dest.writeLong(this.startAt);
        dest.writeString(this.orderId);
        dest.writeTypedList(this.serverList);
        dest.writeParcelable(this.recommendInfo, flags);
        dest.writeParcelable(this.insuranceInfo, flags);
    }

    protected InsuranceData(Parcel in) {
        this.status = in.readInt();
        this.noticeId = in.readString();
        this.expiredAt = in.readLong();
        this.startAt = in.readLong();
        this.orderId = in.readString();
        this.serverList = in.createTypedArrayList(Server.CREATOR);
        this.recommendInfo = in.readParcelable(InsuranceInfo.class.getClassLoader());
        this.insuranceInfo = in.readParcelable(InsuranceInfo.class.getClassLoader());
    }

    public static final Creator<InsuranceData> CREATOR = new Creator<InsuranceData>() {
        @Override
        public InsuranceData createFromParcel(Parcel source) {
            return new InsuranceData(source);
        }

        @Override
        public InsuranceData[] newArray(int size) {
            return new InsuranceData[size];
        }
    };
}
