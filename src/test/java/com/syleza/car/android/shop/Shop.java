package com.syleza.car.android.shop;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.syleza.car.android.R;
import com.syleza.car.android.TestEnv;
import com.syleza.car.android.user.address.AddressListActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;


import apistub.State;

import static org.robolectric.Shadows.shadowOf;

/** What the shop tests share: clicks, texts, toasts, the clock and the server's state. */
final class Shop {

    private Shop() {
    }

    /** A click as a user makes it, not within 500 ms of the last one on the same view. */
    static void click(View view) {
        view.setTag(view.getId(), null);
        view.performClick();
    }

    static void click(View root, int id) {
        click(root.findViewById(id));
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static void waitToast(String text) {
        TestEnv.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The first item of a server list whose fields have these values (pairs of name, value). */
    static JsonObject find(String list, Object... fieldsAndValues) {
        State state = TestEnv.server().state;
        synchronized (state) {
            for (JsonElement e : state.list(list)) {
                JsonObject item = e.getAsJsonObject();
                boolean all = true;
                for (int i = 0; i < fieldsAndValues.length; i += 2) {
                    JsonElement v = item.get((String) fieldsAndValues[i]);
                    all &= v != null && !v.isJsonNull() && v.getAsString().equals(String.valueOf(fieldsAndValues[i + 1]));
                }
                if (all) {
                    return item.deepCopy();
                }
            }
            return null;
        }
    }

    static JsonObject user(int userId) {
        return find("users", "userId", userId);
    }

    /** Picks the user's first address on the address list that the screen opened for a result. */
    static void pickAddress(Activity screen) {
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        AddressListActivity addresses = Robolectric.buildActivity(AddressListActivity.class, pick.intent).setup().get();
        ListView list = (ListView) addresses.findViewById(R.id.lv_address);
        TestEnv.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(addresses).getResultIntent());
        // also lets the list's refresh header close, and the screen hand the address on
        TestEnv.idle(1500);
    }
}
