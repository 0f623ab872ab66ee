/*
 * Builds a one-line display text from a maintenance record.
 */
package com.syleza.car.android.model;

import com.syleza.car.android.base.tools.DateFormatUtils;

import java.util.ArrayList;

public class MaintainRecord {
    public int id;
    private ArrayList<String> des;
    private long time;

    /**
     * Joins items with 、 then cuts the trailing one: [A, B] gives the date, two spaces, then A、B;
     * a null or empty list gets a fixed phrase instead.
     */
    public String getFormatDes() {
        String date = DateFormatUtils.getFormatDate(time);
        if (des == null || des.isEmpty()) {
            return date + "  做了一次保养";
        }
        String desStr = "";
        for (String item : des) {
            desStr += (item + "、");
        }
        return date + "  " + desStr.substring(0, desStr.length() - 1);
    }
}
