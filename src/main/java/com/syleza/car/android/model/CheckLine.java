/*
 * Plain holder for one check point: its id and its name.
 */
package com.syleza.car.android.model;

public class CheckLine {
    //检测点id
    public int id;
    //检测点名称
    public String name;


}
