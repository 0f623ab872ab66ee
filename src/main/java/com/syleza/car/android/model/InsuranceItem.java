/*
 * Plain node for an insurance choice; items and items1 hold further InsuranceItem objects, so one
 * instance can head a tree.
 */
package com.syleza.car.android.model;

import java.util.ArrayList;

public class InsuranceItem {
    public int id;
    public String name;
    public String amount;
    public int itemId;
    public int itemId1;
    public boolean hasAdditional;
    public boolean needExtra;
    public boolean isSelected;
    public ArrayList<InsuranceItem> items;
    public ArrayList<InsuranceItem> items1;
}
