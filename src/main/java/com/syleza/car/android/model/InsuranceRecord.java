/*
 * Plain public-field record of one insurance entry, with no behaviour.
 */
package com.syleza.car.android.model;

public class InsuranceRecord {
    public int id;
    public double price;
    public String company;
    public String descrip;
    public long createdAt;
}
