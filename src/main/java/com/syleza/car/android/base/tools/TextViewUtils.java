package com.syleza.car.android.base.tools;

import android.graphics.Paint;
import android.widget.TextView;

public class TextViewUtils {

    /**
     * Strikes the text through (a market price beside the real one).
     */
    public static void addMidLine(TextView textView) {
        textView.setPaintFlags(textView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
    }
}
