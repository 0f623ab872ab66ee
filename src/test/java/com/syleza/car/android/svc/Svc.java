package com.syleza.car.android.svc;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.syleza.car.android.TestEnv;

import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** What the service-area tests share: taps, view lookups by text, toasts and server state. */
final class Svc {

    private Svc() {
    }

    /** A tap that the quick-click guard lets through however soon it follows the last one. */
    static void tap(View view) {
        view.setTag(view.getId(), null);
        view.performClick();
    }

    static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The shown text views under the root, in layout order. */
    static List<TextView> texts(View root) {
        List<TextView> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<TextView> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The shown text view with this text, or null. */
    static TextView find(View root, String text) {
        for (TextView view : texts(root)) {
            if (text.equals(view.getText().toString())) {
                return view;
            }
        }
        return null;
    }

    static TextView find(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text);
    }

    static void waitForToast(String text) {
        TestEnv.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The items of a server list whose field has the value, read under the server's lock. */
    static JsonArray serverList(String key, String field, Object value) {
        synchronized (TestEnv.server().state) {
            return TestEnv.server().state.filter(key, field, value).deepCopy();
        }
    }

    static JsonObject serverItem(String key, String field, Object value) {
        JsonArray items = serverList(key, field, value);
        return items.size() == 0 ? null : items.get(items.size() - 1).getAsJsonObject();
    }
}
