/*
 * Adapter that puts a header at position 0 and a pinned view at position 1 ahead of the real
 * items, mapping each later position p to item p - EXTRA in getItem and getView. The count, items
 * and views come from getItemCount, getRealItem and the header, pinned and item view getters,
 * which this class calls but does not define.
 */
package com.syleza.car.android.base.ui.view.pinneheader;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public abstract class SimpleCustomAdapter extends BaseAdapter implements CustomListView.CustomAdapter {

    private static final int EXTRA = 2;

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_PINNED = 1;
    private static final int TYPE_ITEM = 2;


    @Override
    public int getViewTypeCount() {
        // Must cover the three type constants, since getItemViewType returns values 0 to 2 and the
        // list needs each type below this count.
        return 3;
    }
    @Override
    public final int getCount() {
        // Example: 5 items give a count of 7, with positions 2 to 6 mapping to items 0 to 4.
        return getItemCount() + EXTRA;
    }

    @Override
    public final Object getItem(int position) {
        return getRealItem(position - EXTRA);
    }

    @Override
    public final long getItemId(int position) {
        // Every id is 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        switch (getItemViewType(position)) {
            case TYPE_HEADER:
                view = getHeaderView(position, convertView);
                break;
            case TYPE_PINNED:
                view = getPinnedView(position, convertView);
                break;
            default:
                view = getItemView(position - EXTRA, convertView, parent);
                break;
        }
        return view;
    }

    @Override
    public int getItemViewType(int position) {
        int type;
        switch (position) {
            case 0:
                type = TYPE_HEADER;
                break;
            case 1:
                type = TYPE_PINNED;
                break;
            default:
                type = TYPE_ITEM;
                break;
        }
        return type;
    }

}
