package com.syleza.car.android.base.ui.view.refresh;

import android.content.Context;
import android.util.AttributeSet;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

/**
 * A pull-to-refresh layout that also reports how far the content is pulled down.
 */
public class PtrRefreshLayout extends PtrFrameLayout {

    private OnPullDown onPullDown;

    public PtrRefreshLayout(Context context) {
        super(context);
    }

    public PtrRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PtrRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnPullDown(OnPullDown onPullDown) {
        this.onPullDown = onPullDown;
    }

    @Override
    protected void onPositionChange(boolean isInTouching, byte status, PtrIndicator ptrIndicator) {
        super.onPositionChange(isInTouching, status, ptrIndicator);
        if (onPullDown != null) {
            onPullDown.onPullDown(ptrIndicator.getCurrentPosY());
        }
    }

    public interface OnPullDown {
        /**
         * @param yDistance how far the content is pulled down, in pixels (0 at rest)
         */
        void onPullDown(int yDistance);
    }
}
