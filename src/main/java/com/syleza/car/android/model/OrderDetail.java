/*
 * Carries one order's fields between screens as a Parcelable. writeToParcel writes the fields in a
 * fixed order, and the Parcel constructor reads them back in exactly that order. The insurance
 * info and the product list are written by their own Parcelable code. CREATOR is what Android
 * calls to rebuild the object, and adding or moving a field means changing both methods the same
 * way.
 */
package com.syleza.car.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * One order as the confirm and detail screens show it: goods orders carry orderProducts, insurance
 * orders carry insuranceInfo.
 */
public class OrderDetail implements Parcelable {
    public String orderNumber;
    public long createdAt;
    public double totalPrice;
    public int orderStatus;
    public String subStatus;
    public String deliveryNumber;
    public InsuranceInfo insuranceInfo;
    public ArrayList<OrderProduct> orderProducts;

    /**
     * An empty instance whose public fields are then set directly.
     */
    public OrderDetail() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.orderNumber);
        dest.writeLong(this.createdAt);
        dest.writeDouble(this.totalPrice);
        dest.writeInt(this.orderStatus);
        dest.writeString(this.subStatus);
        dest.writeString(this.deliveryNumber);
        // Written together with its class name so it can be read back with InsuranceInfo's class
        // loader; a null insuranceInfo comes back as null.
        dest.writeParcelable(this.insuranceInfo, flags);
        // A null list is written as a marker and comes back as null, not as an empty list.
        dest.writeTypedList(this.orderProducts);
    }

    protected OrderDetail(Parcel in) {
        this.orderNumber = in.readString();
        this.createdAt = in.readLong();
        this.totalPrice = in.readDouble();
        this.orderStatus = in.readInt();
        this.subStatus = in.readString();
        this.deliveryNumber = in.readString();
        this.insuranceInfo = in.readParcelable(InsuranceInfo.class.getClassLoader());
        this.orderProducts = in.createTypedArrayList(OrderProduct.CREATOR);
    }

    public static final Creator<OrderDetail> CREATOR = new Creator<OrderDetail>() {
        @Override
        public OrderDetail createFromParcel(Parcel source) {
            return new OrderDetail(source);
        }

        @Override
        public OrderDetail[] newArray(int size) {
            return new OrderDetail[size];
        }
    };
}
