/*
 * Gson target with the banner and news lists of a page payload.
 */
package com.syleza.car.android.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ServerData {
    @SerializedName("banner")
    public ArrayList<Banner> bannerList;

    @SerializedName("news")
    public ArrayList<News> newsList;
}
