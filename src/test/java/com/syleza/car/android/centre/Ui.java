package com.syleza.car.android.centre;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.syleza.car.android.R;
import com.syleza.car.android.TestEnv;
import com.syleza.car.android.base.ui.LoadMoreListView;

import org.robolectric.shadows.ShadowToast;



/** What the centre tests share: clicks past the double-click guard, delayed posts, rows, toasts. */
final class Ui {

    private Ui() {
    }

    /** A click as a user makes it, however soon after the last one (OnClickListenerWithCheck drops clicks within 500 ms). */
    static void click(View view) {
        view.setTag(view.getId(), null);
        view.performClick();
    }

    static void menu(Activity activity) {
        click(activity.findViewById(R.id.tv_menu));
    }

    static String title(Activity activity) {
        return text(activity.findViewById(R.id.tv_title));
    }

    /** Starts the screen's first load, waits until its list holds this many rows and the header is back. */
    static void load(final ListView list, final int rows) {
        TestEnv.idle(600);
        TestEnv.waitFor(() -> rows(list) == rows);
        TestEnv.idle(1500);
    }

    /** The rows of the list's own adapter, without a load-more footer. */
    static int rows(ListView list) {
        ListAdapter adapter = list.getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        return adapter == null ? -1 : adapter.getCount();
    }

    /** Scrolls a load-more list to its end, as a user does, and lets the next page be asked for. */
    static void loadMore(LoadMoreListView list) {
        int count = list.getAdapter().getCount();
        list.onScroll(list, 0, count, count);
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        TestEnv.idle(600);
    }

    static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    static String text(View parent, int id) {
        return text(parent.findViewById(id));
    }

    /** Whether a TextView under the view shows exactly this text. */
    static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.equals(text(view))) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    static void waitForToast(final String text) {
        TestEnv.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A server-side item, read under the state's lock. */
    static JsonObject find(String list, String field, Object value) {
        synchronized (TestEnv.server().state) {
            return TestEnv.server().state.find(list, field, value);
        }
    }
}
