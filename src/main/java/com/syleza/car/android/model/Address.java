package com.syleza.car.android.model;

/**
 * A province, city or district. The name of every level is in province (DeliveryAddress fills it
 * the same way).
 */
public class Address {

    public int id;

    public String province;

    public String getValue() {
        return province;
    }

    /**
     * The wheel of AddressPicker shows this text.
     */
    @Override
    public String toString() {
        return getValue();
    }
}
