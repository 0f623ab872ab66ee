/*
 * Plain holder pairing a groupId with a telephone string.
 */
package com.syleza.car.android.model;

public class ServerTel {
    public String groupId;
    public String telephone;
}
