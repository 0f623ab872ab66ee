/*
 * Carries the price breakdown of one insurance offer, read from JSON and embedded as a Parcelable
 * inside InsuranceData, which writes it with writeParcelable and reads it back with this class's
 * loader. Its parcel layout follows field declaration order, so the writer and the Parcel
 * constructor must change together.
 */
package com.syleza.car.android.model;

import android.os.Parcel;
import android.os.Parcelable;

public class InsuranceInfo implements Parcelable {
    public int id;
    public String orderId;
    public double totalPrice;
    public double insuranceBusinessPrice;
    public String insuranceBusinessDes;
    public double compulsoryPrice;
    public double taxPrice;
    public String company;
    public double giveAmount;

    public InsuranceInfo() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order here is the wire format: id, orderId, then the three prices, description, tax,
        // company and giveAmount; inserting a field means inserting the matching read at the same
        // position.
        dest.writeInt(this.id);
        dest.writeString(this.orderId);
        dest.writeDouble(this.totalPrice);
        dest.writeDouble(this.insuranceBusinessPrice);
        dest.writeString(this.insuranceBusinessDes);
        dest.writeDouble(this.compulsoryPrice);
        dest.writeDouble(this.taxPrice);
        dest.writeString(this.company);
        dest.writeDouble(this.giveAmount);
    }

    protected InsuranceInfo(Parcel in) {
        this.id = in.readInt();
        this.orderId = in.readString();
        this.totalPrice = in.readDouble();
        this.insuranceBusinessPrice = in.readDouble();
        this.insuranceBusinessDes = in.readString();
        this.compulsoryPrice = in.readDouble();
        this.taxPrice = in.readDouble();
        this.company = in.readString();
        this.giveAmount = in.readDouble();
    }

    public static final Creator<InsuranceInfo> CREATOR = new Creator<InsuranceInfo>() {
        @Override
        public InsuranceInfo createFromParcel(Parcel source) {
            return new InsuranceInfo(source);
        }

        @Override
        public InsuranceInfo[] newArray(int size) {
            return new InsuranceInfo[size];
        }
    };
}
