/*
 * Extends ScrollView to pass its vertical scroll offset to one listener each time the scroll
 * position changes. The horizontal offset is dropped.
 */
package com.syleza.car.android.base.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that reports its vertical scroll offset on every scroll.
 */
public class YDistanceScrollView extends ScrollView {

    private OnScrollY onScrollY;

    public YDistanceScrollView(Context context) {
        super(context);
    }

    public YDistanceScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YDistanceScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollY(OnScrollY onScrollY) {
        this.onScrollY = onScrollY;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollY != null) {
            // t is the new top scroll offset in pixels, 0 at the top. Nothing is reported while no
            // listener is set.
            onScrollY.onScrollY(t);
        }
    }

    public interface OnScrollY {
        void onScrollY(int y);
    }
}
