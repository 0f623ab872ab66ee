/*
 * Builds one tappable selector view for a selection type and runs its pick cycle. A tap asks
 * SelectionUtils for the options, which answers through onGetSelections by opening a
 * SelectionWindow under the view. A picked row returns through onSelectionClick, which updates the
 * label and stored choice and tells the OnSelectionChosed listener along with the type. Dismissing
 * the window resets the label's indicator and color. getSelectionVIew must run before any
 * callback, because it creates the label and anchor view that the callbacks use.
 */
package com.syleza.car.android.shop.tool;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syleza.car.android.R;
import com.syleza.car.android.base.LoadingDialogInterface;
import com.syleza.car.android.base.OnClickListenerWithCheck;
import com.syleza.car.android.base.tools.ResourceUtils;
import com.syleza.car.android.model.KeyValue;

import java.util.ArrayList;

public class SelectionModel implements PopupWindow.OnDismissListener, SelectionWindow.OnSelectionClick, SelectionUtils.SelectionCallback {
    private View contentView;
    private TextView tvValue;
    private ArrayList<KeyValue> keyValues;
    private OnSelectionChosed onSelectionChosed;
    private String type;
    private Context context;
    /**
     * The current choice. When it is null the label shows the type's default name, and it is
     * passed to the window to mark the matching row.
     */
    private KeyValue targetValue;
    private LoadingDialogInterface loadingDialogInterface;
    private Drawable upDrawable;
    private Drawable downDrawable;
    private int colorBlack;
    private int colorBlue;


    public SelectionModel(Context context, LoadingDialogInterface loadingDialogInterface, String type, OnSelectionChosed onSelectionChosed, KeyValue targetValue) {
        this.context = context;
        this.type = type;
        this.onSelectionChosed = onSelectionChosed;
        this.targetValue = targetValue;
        this.loadingDialogInterface = loadingDialogInterface;
        upDrawable = ResourceUtils.getDrawable(R.drawable.disclosure_indicator_unable);
        downDrawable = ResourceUtils.getDrawable(R.drawable.disclosure_indicator);
        colorBlack = ResourceUtils.getColor(R.color.black_light);
        colorBlue = ResourceUtils.getColor(R.color.blue);
    }

    public View getSelectionVIew() {
        // The view is inflated again on each call, so the fields always point at the most recently
        // created view.
        contentView = LayoutInflater.from(context).inflate(R.layout.item_selection, null);
        tvValue = contentView.findViewById(R.id.tv_selection);
        if (targetValue == null) {
            tvValue.setText(SelectionUtils.getShowNameByType(type));
        } else {
            tvValue.setText(targetValue.value);
        }
        contentView.setOnClickListener(new OnClickListenerWithCheck() {
            @Override
            public void onTrulyClick(View v) {
                // The answer reaches onGetSelections at most once per tap: at once from the cached
                // list, or else later from the network reply.
                SelectionUtils.getSelection(loadingDialogInterface, type, SelectionModel.this);
            }
        });
        return contentView;
    }


    @Override
    public void onDismiss() {
        // On a row tap this runs after onSelectionClick, because the window reports the click
        // before it dismisses. An outside tap also runs it, with no choice made.
        tvValue.setCompoundDrawables(null, null, upDrawable, null);
        tvValue.setTextColor(colorBlack);
    }

    @Override
    public void onSelectionClick(KeyValue keyValue) {
        // A null choice still reaches the listener; only the label and the stored choice stay
        // unchanged.
        if (keyValue != null && tvValue != null) {
            targetValue = keyValue;
            tvValue.setText(keyValue.value);
            tvValue.setTextColor(colorBlack);
        }
        if (onSelectionChosed != null) {
            onSelectionChosed.onSelectionChosed(type, keyValue);
        }

    }

    @Override
    public void onGetSelections(ArrayList<KeyValue> keyValues) {
        this.keyValues = keyValues;
        // The list passed in is changed in place, so the window shows one more row than was
        // received. SelectionUtils saves a network list before calling back, so the stored copy
        // never holds this default entry.
        keyValues.add(0, KeyValue.getDefault());
        SelectionWindow selectionWindow = new SelectionWindow(context, keyValues, targetValue, this);
        selectionWindow.setOnDismissListener(this);
        // Anchored under the selector view that was tapped. The window itself fills the screen.
        selectionWindow.showAsDropDown(contentView);
        tvValue.setCompoundDrawables(null, null, downDrawable, null);
        tvValue.setTextColor(colorBlue);
    }


    public interface OnSelectionChosed {
        void onSelectionChosed(String type, KeyValue keyValue);
    }

}
