/*
 * Wraps an Android Toast, maps a millisecond duration to the short or long length, and keeps the
 * last toast shown in a static field so it can be cancelled later.
 */
package com.syleza.car.android.base.ui.view.toast;

import android.content.Context;
import android.widget.Toast;

/**
 * A toast shown for a given time in milliseconds; cancelAllSuperToasts() hides the one on screen.
 */
public class SuperToast {

    private static Toast current;

    private final Toast toast;

    private SuperToast(Toast toast) {
        this.toast = toast;
    }

    public static SuperToast create(Context context, CharSequence text, int duration) {
        // Only two lengths exist: 3000 becomes LENGTH_LONG, while 2000 or less becomes
        // LENGTH_SHORT.
        return new SuperToast(Toast.makeText(context, text, duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT));
    }

    public void show() {
        current = toast;
        toast.show();
    }

    public static void cancelAllSuperToasts() {
        if (current != null) {
            current.cancel();
            // Toasts shown before the latest one are no longer tracked, so they cannot be
            // cancelled here.
            current = null;
        }
    }
}
