/*
 * Holds a car model's details, price ranges, images and its list of cars.
 */
package com.syleza.car.android.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CarBrand {
    //名称
    public String name;
    public String img;
    public String title;
    public String brand;
    public String thumbnail;
    public String price;
    public String floorPrice;
    public String highestPrice;
    public double marketPrice;
    public String marketFloorPrice;
    public String marketHighestPrice;
    public String location;


    public ArrayList<String> imgList;
    public ArrayList<Car> carList;
    public int id;

    @SerializedName("iscollect")
    public boolean isCollect;

    /**
     * Joins the two bounds as a range in units of 万. floorPrice "10" and highestPrice "15" give
     * "10万~15万", and marketPrice() does the same with the market bounds.
     */
    public String price(){
        return floorPrice+"万~"+highestPrice+"万";
    }

    public String marketPrice(){
       return marketFloorPrice+"万~"+marketHighestPrice+"万";
    }

}
