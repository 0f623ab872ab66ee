/*
 * Selectable id/label pair; getDefault builds a new unselected entry with id -1 labelled 全部 on
 * each call.
 */
package com.syleza.car.android.model;

public class KeyValue {
    public int id;
    public String value;
    public boolean isSelected;

    public static KeyValue getDefault() {
        KeyValue all = new KeyValue();
        all.id = -1;
        all.value = "全部";
        return all;
    }
}
