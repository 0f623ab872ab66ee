/*
 * Carries a check code and its list of check items between Android components as a Parcelable.
 * Gson fills itemList from the JSON key imgList.
 */
package com.syleza.car.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CarCheckModel implements Parcelable {
    public String checkCode;
    @SerializedName("imgList")
    public ArrayList<CarCheckItem> itemList;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.checkCode);
        // Writes the item list through CarCheckItem's own writeToParcel. The constructor below
        // rebuilds it with CarCheckItem.CREATOR in the same position, right after checkCode.
        dest.writeTypedList(this.itemList);
    }

    public CarCheckModel() {
    }

    protected CarCheckModel(Parcel in) {
        this.checkCode = in.readString();
        this.itemList = in.createTypedArrayList(CarCheckItem.CREATOR);
    }

    public static final Creator<CarCheckModel> CREATOR = new Creator<CarCheckModel>() {
        @Override
        public CarCheckModel createFromParcel(Parcel source) {
            return new CarCheckModel(source);
        }

        @Override
        public CarCheckModel[] newArray(int size) {
            return new CarCheckModel[size];
        }
    };
}
