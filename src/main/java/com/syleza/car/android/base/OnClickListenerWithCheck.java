/*
 * Click listener that drops clicks which ViewUtils.isQuickClick reports as too quick, and passes
 * every other click to the subclass's onTrulyClick.
 */
package com.syleza.car.android.base;

import android.view.View;

import com.syleza.car.android.base.tools.ViewUtils;

/**
 * 带有"快速点击校验"的点击响应器
 */
public abstract class OnClickListenerWithCheck implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        if (ViewUtils.isQuickClick(v)) {
            return;
        }
        onTrulyClick(v);
    }

    public abstract void onTrulyClick(View v);
}
