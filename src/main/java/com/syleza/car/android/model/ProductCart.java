/*
 * Cart entry with a checked flag and a first-image accessor.
 */
package com.syleza.car.android.model;

public class ProductCart {
    public int productId;
    public double price;
    public String title;
    public int amount;
    public String img;

    public boolean isChecked;

    /**
     * Keeps the part before the first comma, e.g. a,b gives a; img must not be null.
     */
    public String getImg() {
        return img.contains(",") ? img.split(",")[0] : img;
    }
}
