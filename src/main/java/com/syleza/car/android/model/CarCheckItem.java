/*
 * Carries one check item's title, key and sample image between Android components as a Parcelable.
 */
package com.syleza.car.android.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CarCheckItem implements Parcelable {
    public String orderid;
    //标题
    public String title;
    //type
    public String key;
    //参考图片
    public String imgSample;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes title, key and imgSample in this order; the Parcel constructor must read them
        // back in the same order.
        dest.writeString(this.title);
        dest.writeString(this.key);
        dest.writeString(this.imgSample);
    }

    public CarCheckItem() {
    }

    protected CarCheckItem(Parcel in) {
        this.title = in.readString();
        this.key = in.readString();
        this.imgSample = in.readString();
    }

    /**
     * Used by Parcel readers such as CarCheckModel to rebuild items.
     */
    public static final Creator<CarCheckItem> CREATOR = new Creator<CarCheckItem>() {
        @Override
        public CarCheckItem createFromParcel(Parcel source) {
            return new CarCheckItem(source);
        }

        @Override
        public CarCheckItem[] newArray(int size) {
            return new CarCheckItem[size];
        }
    };
}
