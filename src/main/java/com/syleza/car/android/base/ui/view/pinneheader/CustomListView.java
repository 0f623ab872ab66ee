/*
 * Adds only the ListView constructors and the CustomAdapter contract. The adapter supplies the
 * item count, a data item by position, and separate views for the header, pinned and item rows.
 */
package com.syleza.car.android.base.ui.view.pinneheader;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

/**
 * A list whose adapter gives a header row, a pinned row and then the items.
 */
public class CustomListView extends ListView {

    public CustomListView(Context context) {
        super(context);
    }

    public CustomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface CustomAdapter {
        int getItemCount();

        Object getRealItem(int position);

        View getHeaderView(int position, View convertView);

        View getPinnedView(int position, View convertView);

        /**
         * Only the item view receives the parent, as ListView's getView does. All three view
         * methods get a convertView to reuse.
         */
        View getItemView(int position, View convertView, ViewGroup parent);
    }
}
