/*
 * Gson fills the hot tag, the banners and the news from the JSON keys hot, banner and news.
 */
package com.syleza.car.android.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class HomeData {

    @SerializedName("hot")
    public HotTag hotTag;

    @SerializedName("banner")
    public ArrayList<Banner> bannerList;

    @SerializedName("news")
    public ArrayList<News> newsList;



}
