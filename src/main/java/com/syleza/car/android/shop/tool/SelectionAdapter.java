/*
 * Binds a list of KeyValue entries to list rows: each row shows the entry's value, and an entry
 * whose isSelected flag is set gets blue text and a visible check image. getView reuses a recycled
 * row through the ViewHolder stored as the view's tag, or inflates item_selection_value and lets
 * ButterKnife fill a new holder. The adapter keeps the list it was given rather than a copy of its
 * own, so later changes to that list show the next time the list view asks for rows.
 */
package com.syleza.car.android.shop.tool;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.syleza.car.android.R;
import com.syleza.car.android.base.tools.ResourceUtils;
import com.syleza.car.android.model.KeyValue;

import java.util.ArrayList;

/**
 * Rows of a SelectionWindow: each shows its value, and the selected one is marked.
 */
public class SelectionAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<KeyValue> keyValues;

    public SelectionAdapter(Context context, ArrayList<KeyValue> keyValues) {
        this.context = context;
        this.keyValues = keyValues;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view asks for no rows; getItem and getView do
        // not check for null themselves.
        return keyValues != null ? keyValues.size() : 0;
    }

    @Override
    public KeyValue getItem(int position) {
        return keyValues.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_selection_value, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        KeyValue keyValue = keyValues.get(position);
        viewHolder.tvValue.setText(keyValue.value);
        // Colour and check are both set on every call, in both branches, so a recycled row never
        // keeps the previous entry's selected look.
        viewHolder.tvValue.setTextColor(ResourceUtils.getColor(keyValue.isSelected ? R.color.blue : R.color.black_light));
        viewHolder.imgCheck.setVisibility(keyValue.isSelected ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.tv_value)
        TextView tvValue;
        @Bind(R.id.img_check)
        ImageView imgCheck;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
