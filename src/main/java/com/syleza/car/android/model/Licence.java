/*
 * Holds a vehicle licence record and lets it cross Android component boundaries as a Parcel. All
 * fields are strings except lastInsurancedTime, a long, so writeToParcel and the Parcel
 * constructor must agree not only on order but on which slot uses writeLong and readLong.
 */
package com.syleza.car.android.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Licence implements Parcelable {
    public String carNumber;
    public String carType;
    public String carOwner;
    public String carAddress;
    public String carBrand;
    public String carBrandName;
    public String engineNumber;
    public String nextInspectedDate;
    public long lastInsurancedTime;
    public String vehicleFrameNumber;
    public String carImage;

    public Licence() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.carNumber);
        dest.writeString(this.carType);
        dest.writeString(this.carOwner);
        dest.writeString(this.carAddress);
        dest.writeString(this.carBrand);
        dest.writeString(this.carBrandName);
        dest.writeString(this.engineNumber);
        dest.writeString(this.nextInspectedDate);
        // The single long sits ninth, between nextInspectedDate and vehicleFrameNumber; reading it
        // as a string or moving it on one side only shifts every later field.
        dest.writeLong(this.lastInsurancedTime);
        dest.writeString(this.vehicleFrameNumber);
        dest.writeString(this.carImage);
    }

    protected Licence(Parcel in) {
        this.carNumber = in.readString();
        this.carType = in.readString();
        this.carOwner = in.readString();
        this.carAddress = in.readString();
        this.carBrand = in.readString();
        this.carBrandName = in.readString();
        this.engineNumber = in.readString();
        this.nextInspectedDate = in.readString();
        this.lastInsurancedTime = in.readLong();
        this.vehicleFrameNumber = in.readString();
        this.carImage = in.readString();
    }

    /**
     * Android finds this static field by name to recreate Licence instances from a Parcel, so it
     * must stay public, static and named CREATOR.
     */
    public static final Creator<Licence> CREATOR = new Creator<Licence>() {
        @Override
        public Licence createFromParcel(Parcel source) {
            return new Licence(source);
        }

        @Override
        public Licence[] newArray(int size) {
            return new Licence[size];
        }
    };
}
