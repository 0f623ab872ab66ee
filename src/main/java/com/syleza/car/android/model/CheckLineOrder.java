/*
 * Plain holder for an order's id, contact, time, mobile and payment price.
 */
package com.syleza.car.android.model;

public class CheckLineOrder {

    public String orderId;
    public String name;
    public String time;
    public String contact;
    public String mobile;
    public double paymentPrice;

}
