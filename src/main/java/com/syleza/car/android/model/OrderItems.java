/*
 * One line of an order, a product with its price and amount, that can be sent as a Parcel. Writing
 * and reading follow field declaration order exactly.
 */
package com.syleza.car.android.model;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderItems implements Parcelable {
    public int productId;
    public String title;
    public double price;
    public int amount;
    public String img;

    public OrderItems() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Slots go int, String, double, int, String; changing a field's type means changing both
        // its write and its read call.
        dest.writeInt(this.productId);
        dest.writeString(this.title);
        dest.writeDouble(this.price);
        dest.writeInt(this.amount);
        dest.writeString(this.img);
    }

    protected OrderItems(Parcel in) {
        this.productId = in.readInt();
        this.title = in.readString();
        this.price = in.readDouble();
        this.amount = in.readInt();
        this.img = in.readString();
    }

    /**
     * Used by Android to rebuild instances, and arrays of them, from a Parcel.
     */
    public static final Creator<OrderItems> CREATOR = new Creator<OrderItems>() {
        @Override
        public OrderItems createFromParcel(Parcel source) {
            return new OrderItems(source);
        }

        @Override
        public OrderItems[] newArray(int size) {
            return new OrderItems[size];
        }
    };
}
