package com.syleza.car.android.msg;

import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.syleza.car.android.TestEnv;


import java.util.ArrayList;
import java.util.List;


/** What the msg tests share: clicks past the double-click guard, rows, views by type, server items. */
final class Msg {

    private Msg() {
    }

    /** A click as a user makes it, however soon after the last one (OnClickListenerWithCheck drops clicks within 500 ms). */
    static void click(View view) {
        view.setTag(view.getId(), null);
        view.performClick();
    }

    /** The rows of the list's own adapter, without a load-more footer; -1 before it has one. */
    static int rows(ListView list) {
        ListAdapter adapter = list.getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        return adapter == null ? -1 : adapter.getCount();
    }

    static void waitRows(ListView list, int rows) {
        TestEnv.waitFor(() -> rows(list) == rows);
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The views of a type under the root, in layout order. */
    static <T extends View> List<T> find(View root, Class<T> type) {
        List<T> out = new ArrayList<>();
        if (type.isInstance(root)) {
            out.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(find(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return out;
    }

    /** The text view under the root that shows this text. */
    static TextView withText(View root, String text) {
        for (TextView view : find(root, TextView.class)) {
            if (text.equals(view.getText().toString())) {
                return view;
            }
        }
        throw new AssertionError("no view shows " + text);
    }

    /** A server-side item, read under the state's lock. */
    static JsonObject item(String list, String field, Object value) {
        synchronized (TestEnv.server().state) {
            return TestEnv.server().state.find(list, field, value);
        }
    }
}
