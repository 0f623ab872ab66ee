/*
 * Gson target for a page payload: the banner, news and carList keys map onto the three lists.
 */
package com.syleza.car.android.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class NewCarData {
    @SerializedName("banner")
    public ArrayList<Banner> bannerList;

    @SerializedName("news")
    public ArrayList<News> newsList;

    @SerializedName("carList")
    public ArrayList<CarBrand> carBrandList;
}
