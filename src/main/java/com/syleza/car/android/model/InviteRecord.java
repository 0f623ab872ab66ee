/*
 * Plain holder pairing a name with a long date value; no logic.
 */
package com.syleza.car.android.model;

public class InviteRecord {
    public String name;
    public long date;
}
