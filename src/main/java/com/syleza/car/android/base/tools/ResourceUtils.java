/*
 * Reads strings, string arrays, drawables, colors and dimensions from the application's resources,
 * so callers need no Context of their own.
 */
package com.syleza.car.android.base.tools;

import android.graphics.drawable.Drawable;

import com.syleza.car.android.AppApplication;

/**
 * 配置文件相关工具类
 *
 */
public class ResourceUtils {

    public static String getResString(int id) {
        return AppApplication.getInstance().getResources().getString(id);
    }

    public static String getResString(int resId, Object... formatArgs) {
        // formatArgs are substituted into the string resource as with String.format.
        return AppApplication.getInstance().getResources().getString(resId, formatArgs);
    }

    public static String[] getResStringArray(int resId) {
        return AppApplication.getInstance().getResources().getStringArray(resId);
    }

    public static Drawable getDrawable(int id) {
        Drawable img = AppApplication.getInstance().getResources().getDrawable(id);
        // Bounds are set to the drawable's minimum size, so it can go straight to APIs that draw
        // with existing bounds, such as TextView.setCompoundDrawables.
        img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
        return img;
    }

    public static int getColor(int id) {
        return AppApplication.getInstance().getResources().getColor(id);
    }

    public static int getDimen(int dimenId) {
        // Converts the dimension to whole pixels for the current screen density.
        return AppApplication.getInstance().getResources().getDimensionPixelSize(dimenId);
    }


}
