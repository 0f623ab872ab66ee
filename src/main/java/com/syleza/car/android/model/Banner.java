/*
 * Plain holder for one banner: id, image, jump type and jump address.
 */
package com.syleza.car.android.model;

public class Banner {

    public int id;
    //广告图片
    public String img;
    //跳转类型
    public int type;
    //跳转地址
    public String url;

}
