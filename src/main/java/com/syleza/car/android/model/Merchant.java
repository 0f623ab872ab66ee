/*
 * Merchant record from JSON, with accessors that choose among its image fields and format distance
 * for display.
 */
package com.syleza.car.android.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Merchant {

    public int shopId;
    public double paymentPrice;
    public String name;
    public String address;
    public String serverDescription;
    public String image;
    public ArrayList<String> imgList;
    @SerializedName("imagelist")
    public ArrayList<String> imageList;
    public double distance;
    public double lat;
    public double lng;

    /**
     * Prefers the imagelist JSON key, then imgList, and only if both are null wraps the single
     * image in a new, uncached one-item list.
     */
    public ArrayList<String> imgList() {
        if (imageList != null) {
            return imageList;
        } else if (imgList != null) {
            return imgList;
        } else {
            ArrayList<String> imgList = new ArrayList<>();
            imgList.add(image);
            return imgList;
        }
    }

    public String getFormatDistance() {
        return distance < 1 ? "距离您" + (int) (distance * 1000) + "m" : "距离您" + distance + "km";

    }
}
