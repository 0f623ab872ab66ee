/*
 * Gson fills the car, service and product lists from the JSON keys cars, service and products.
 */
package com.syleza.car.android.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class HotTag {

    @SerializedName("cars")
    public ArrayList<Car> carList;

    @SerializedName("service")
    public ArrayList<Server> serviceList;

    @SerializedName("products")
    public ArrayList<Product> productList;

}
