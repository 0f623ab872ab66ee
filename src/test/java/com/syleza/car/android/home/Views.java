package com.syleza.car.android.home;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Finds the text views of a view tree by their text. */
final class Views {

    private Views() {
    }

    /** The first shown TextView whose text is exactly this, or null. */
    static TextView withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())
                && root.isShown()) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = withText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The row (a direct child of the container) that holds a view with this text, or null. */
    static View rowWithText(ViewGroup container, String text) {
        for (int i = 0; i < container.getChildCount(); i++) {
            if (withText(container.getChildAt(i), text) != null) {
                return container.getChildAt(i);
            }
        }
        return null;
    }
}
