/*
 * Plain data holder that pairs a key with its description text.
 */
package com.syleza.car.android.model;

public class WashpayModel {

    public String key;

    public String description;

    public WashpayModel() {

    }


}
