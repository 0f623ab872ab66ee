/*
 * Describes one maintenance entry, with helpers that format its date, distance and images for
 * display.
 */
package com.syleza.car.android.model;

import com.syleza.car.android.base.tools.DateFormatUtils;

import java.util.ArrayList;

public class MaintainRecordInfo {
    public long time;

    public String getTag() {
        String date = DateFormatUtils.getFormatDate(time);
        return date + "做保养，明细如下";
    }

    public int id;
    public double price;
    public String name;
    public String address;
    public String phone;
    public String des;
    public String image;
    public ArrayList<String> imgList;
    private double distance;

    /**
     * Kilometres below 1 show as truncated whole metres, e.g. 0.3456 gives 345m; 2.5 stays 2.5km.
     */
    public String getFormatDistance() {
        return distance < 1 ? "距离您" + (int) (distance * 1000) + "m" : "距离您" + distance + "km";
    }

    /**
     * Lazily wraps image in a one-item list and caches it in imgList, so later calls return that
     * same list.
     */
    public ArrayList<String> getImgList() {
        if (imgList != null) {
            return imgList;
        }
        imgList = new ArrayList<>();
        imgList.add(image);
        return imgList;
    }
}
