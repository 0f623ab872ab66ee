/*
 * A shop product whose delivery mode decides whether an address must be chosen and how delivery is
 * described.
 */
package com.syleza.car.android.model;

import com.syleza.car.android.R;
import com.syleza.car.android.base.tools.ResourceUtils;

import java.util.ArrayList;

public class Product {
    public int id;
    public double price;
    public double marketPrice;
    public String title;
    public String img;
    public double lat;
    public double lng;
    public String descrip;
    public String address;
    public int deliveryType;
    public ArrayList<String> imgList;

    public boolean needSelectAddress() {
        return deliveryType == 2 || deliveryType == 0;
    }

    /**
     * The parameter shadows the address field, so this.address is the product's own address for
     * deliveryType 1; otherwise the chosen address, if any, is formatted.
     */
    public String getDeliveryString(DeliveryAddress address) {
        if (deliveryType == 1) {
            return ResourceUtils.getResString(R.string.delivery_self_format, this.address);
        } else {
            if (address == null) {
                return ResourceUtils.getResString(R.string.delivery);
            } else {
                return ResourceUtils.getResString(R.string.delivery_format, address.getFormatAddress());
            }
        }
    }
}
