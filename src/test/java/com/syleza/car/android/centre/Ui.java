package com.syleza.car.android.centre;

import android.app.Activity;
import android.os.Looper;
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

import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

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

    /**
     * Lets this much time pass on the main looper, 10 ms at a time. (The pull-to-refresh header
     * scrolls by posting itself again at once until its time is up, so looper.idle() would never
     * return while it moves: the clock has to move between the runs.)
     */
    static void idle(long millis) {
        for (long t = 0; t < millis; t += 10) {
            step();
        }
    }

    private static void step() {
        ShadowSystemClock.advanceBy(Duration.ofMillis(10));
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 100 && !looper.isIdle(); i++) {
            looper.runOneTask();
        }
    }

    /** Like TestEnv.waitFor (loopj answers on the main looper), with the clock moving as in idle(). */
    static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!Boolean.TRUE.equals(condition.call())) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out waiting");
                }
                step();
                Thread.sleep(5);
            }
        } catch (AssertionError | RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts the screen's first load, waits until its list holds this many rows and the header is back. */
    static void load(final ListView list, final int rows) {
        idle(600);
        waitFor(() -> rows(list) == rows);
        idle(1500);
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
        idle(600);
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
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A server-side item, read under the state's lock. */
    static JsonObject find(String list, String field, Object value) {
        synchronized (TestEnv.server().state) {
            return TestEnv.server().state.find(list, field, value);
        }
    }
}
