/*
 * Moves one service entry between screens as a Parcelable: its id, image address, title, content,
 * price text and market price. The six fields are written and read in the same fixed order. price
 * is kept as text while marketPrice is a double, so each is written and read with its own Parcel
 * method.
 */
package com.syleza.car.android.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One service or financing entry, shown in the home hot list and the insurance screen.
 */
public class Server implements Parcelable {
    public int id;
    public String img;
    public String title;
    public String content;
    public String price;
    public double marketPrice;

    /**
     * An empty instance whose public fields are filled directly.
     */
    public Server() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.img);
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeString(this.price);
        dest.writeDouble(this.marketPrice);
    }

    /**
     * Reads the fields in the order writeToParcel wrote them; the two methods must change
     * together.
     */
    protected Server(Parcel in) {
        this.id = in.readInt();
        this.img = in.readString();
        this.title = in.readString();
        this.content = in.readString();
        this.price = in.readString();
        this.marketPrice = in.readDouble();
    }

    public static final Creator<Server> CREATOR = new Creator<Server>() {
        @Override
        public Server createFromParcel(Parcel source) {
            return new Server(source);
        }

        @Override
        public Server[] newArray(int size) {
            return new Server[size];
        }
    };
}
