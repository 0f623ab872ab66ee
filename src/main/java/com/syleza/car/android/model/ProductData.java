/*
 * Gson target holding the product list plus banner and news lists from the productList, banner and
 * news keys.
 */
package com.syleza.car.android.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ProductData {
    @SerializedName("productList")
    public ArrayList<Product> productList;

    @SerializedName("banner")
    public ArrayList<Banner> bannerList;

    @SerializedName("news")
    public ArrayList<News> newsList;
}
