/*
 * Applies strike-through or synthetic bold styling to a TextView by changing its text Paint
 * directly.
 */
package com.syleza.car.android.base.tools;

import android.graphics.Paint;
import android.widget.TextView;

/**
 * 处理一些文字样式的抽象方法
 *
 */
public class PaintUtils {

    /**
     * 用来给textView的文字加中划线
     * @param textLabel
     */
    public static void strikeThru(TextView textLabel) {
        // setFlags replaces every flag already on the paint, leaving only strike-through and
        // anti-aliasing.
        textLabel.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
    }

    /**
     * 将文字加粗的方法
     *
     * @param textLabel
     */
    public static void paintBold(TextView textLabel) {
        textLabel.getPaint().setFakeBoldText(true);
    }
}
