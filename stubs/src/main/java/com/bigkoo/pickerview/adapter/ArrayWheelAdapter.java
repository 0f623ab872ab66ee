// Stand-in for com.bigkoo.pickerview.adapter.ArrayWheelAdapter (Android-PickerView library).
package com.bigkoo.pickerview.adapter;

import java.util.ArrayList;

/**
 * The items of a WheelView; each is shown by its toString().
 */
public class ArrayWheelAdapter<T> {

    private final ArrayList<T> items;

    public ArrayWheelAdapter(ArrayList<T> items) {
        this.items = items;
    }

    public int getItemsCount() {
        return items.size();
    }

    public Object getItem(int index) {
        if (index >= 0 && index < items.size()) {
            return items.get(index);
        }
        return "";
    }
}
