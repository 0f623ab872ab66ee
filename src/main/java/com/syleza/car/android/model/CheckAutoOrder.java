package com.syleza.car.android.model;

/**
 * Order with contact and address details, its appointment time and its total price.
 */
public class CheckAutoOrder {

    public String orderid;
    public String name;
    public int gender;
    public String mobile;
    public String provinceName;
    public String cityName;
    public String districtName;
    public String detailAddress;
    public String time;

    //费用总计
    public double totalPrice;


}
