/*
 * Display model for a maintenance order, with distance, image and tag helpers.
 */
package com.syleza.car.android.model;

import java.util.ArrayList;

public class MaitainOrder {
    public String orderId;
    public String name;
    public String address;
    public String image;
    public double distance;
    public int shopId;
    public double paymentPrice;
    public String serverDescription;

    /**
     * A distance below 1 is shown as truncated metres, e.g. 0.42 gives 420m.
     */
    public String getFormatDistance() {
        return distance < 1 ? "距离您" + (int) (distance * 1000) + "m" : "距离您" + distance + "km";
    }

    /**
     * Builds a new one-item list from image on every call; nothing is cached.
     */
    public ArrayList<String> getImgList() {
        ArrayList<String> imgList = new ArrayList<>();
        imgList.add(image);
        return imgList;
    }

    public String getTag() {
        return "你做的保养明细如下";
    }
}
