/*
 * Carries one delivery group of an order between screens as a Parcelable: its delivery type,
 * pickup location or recipient and address, tracking number and item list. writeToParcel and the
 * Parcel constructor walk the thirteen fields in the same order. The nested items are written as a
 * typed list and rebuilt with OrderItems.CREATOR. Any field change must be made in both methods at
 * the same position, or every later value is read into the wrong field.
 */
package com.syleza.car.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * The items of an order that go one way: deliveryType 1 is picked up at the shop (address, lat,
 * lng), any other type is delivered to the named person's address.
 */
public class OrderProduct implements Parcelable {
    public int deliveryType;
    public String address;
    public double lat;
    public double lng;
    public String name;
    public int gender;
    public String mobile;
    public String provinceName;
    public String cityName;
    public String districtName;
    public String detailAddress;
    public String deliveryNumber;
    public ArrayList<OrderItems> orderItemList;

    /**
     * A public no-argument constructor for building an instance whose public fields are then set
     * directly.
     */
    public OrderProduct() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Primitive slots carry no type check, so reading them in a different order would give
        // wrong values rather than an error.
        dest.writeInt(this.deliveryType);
        dest.writeString(this.address);
        dest.writeDouble(this.lat);
        dest.writeDouble(this.lng);
        dest.writeString(this.name);
        dest.writeInt(this.gender);
        dest.writeString(this.mobile);
        dest.writeString(this.provinceName);
        dest.writeString(this.cityName);
        dest.writeString(this.districtName);
        dest.writeString(this.detailAddress);
        dest.writeString(this.deliveryNumber);
        // A null item list is read back as null by createTypedArrayList.
        dest.writeTypedList(this.orderItemList);
    }

    protected OrderProduct(Parcel in) {
        this.deliveryType = in.readInt();
        this.address = in.readString();
        this.lat = in.readDouble();
        this.lng = in.readDouble();
        this.name = in.readString();
        this.gender = in.readInt();
        this.mobile = in.readString();
        this.provinceName = in.readString();
        this.cityName = in.readString();
        this.districtName = in.readString();
        this.detailAddress = in.readString();
        this.deliveryNumber = in.readString();
        // The typed list is rebuilt through OrderItems.CREATOR, so OrderItems must itself read
        // back exactly what it wrote.
        this.orderItemList = in.createTypedArrayList(OrderItems.CREATOR);
    }

    public static final Creator<OrderProduct> CREATOR = new Creator<OrderProduct>() {
        @Override
        public OrderProduct createFromParcel(Parcel source) {
            return new OrderProduct(source);
        }

        @Override
        public OrderProduct[] newArray(int size) {
            return new OrderProduct[size];
        }
    };
}
