/*
 * Shows a full-screen popup that lists KeyValue options over a dark translucent backdrop, with the
 * row matching the current target flagged as selected. A row tap passes that entry to
 * OnSelectionClick and then dismisses the window. The caller's dismiss listener therefore runs
 * after its selection handler.
 */
package com.syleza.car.android.shop.tool;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.syleza.car.android.R;
import com.syleza.car.android.model.KeyValue;

import java.util.ArrayList;

public class SelectionWindow extends PopupWindow {
    private View contentView;
    private ListView listView;

    public SelectionWindow(Context context, final ArrayList<KeyValue> keyValues, KeyValue targetValue, final OnSelectionClick onSelectionClick) {

        contentView = LayoutInflater.from(context).inflate(R.layout.pop_selection, null);
        listView = contentView.findViewById(R.id.lv);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);   //加了这两句才可以点击屏幕才消失


        setOutsideTouchable(true);
        update();
        // ARGB color: black at alpha 0xb0, which is 176 of 255, about 69 percent.
        setBackgroundDrawable(new ColorDrawable(0xb0000000));
        setAnimationStyle(R.style.PopUpAnimation);

        // When the target is null, the isSelected flags on the passed entries are left as they
        // were.
        if (targetValue != null) {
            for (KeyValue keyValue : keyValues) {
                // A row counts as selected only when both id and value match. The flag is written
                // onto the caller's own KeyValue objects.
                keyValue.isSelected = keyValue.id == targetValue.id && keyValue.value.equals(targetValue.value);
            }
        }

        listView.setAdapter(new SelectionAdapter(context, keyValues));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (onSelectionClick != null) {
                    // position indexes the same list given to the adapter, including any leading
                    // default entry the caller added.
                    onSelectionClick.onSelectionClick(keyValues.get(position));
                }
                dismiss();
            }
        });
    }

    public interface OnSelectionClick {
        void onSelectionClick(KeyValue selection);
    }
}
