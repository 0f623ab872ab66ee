package com.syleza.car.android.model;

/**
 * Entry in HotTag.carList and CarBrand.carList.
 */
public class Car {

    public int id;

    //图片地址
    public String img;
    //品牌名
    public String brand;
    //车型名
    public String title;
    //一口价-厂商指导价
    public double marketPrice;
    //底价,平台价格
    public double price;

}
