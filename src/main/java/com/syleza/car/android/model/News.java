/*
 * Minimal news headline holder: numeric id plus title text, no behaviour.
 */
package com.syleza.car.android.model;

public class News {
    public int id;
    public String title;
}
