package com.syleza.car.android.start;

import com.syleza.car.android.TestEnv;
import com.syleza.car.android.model.Config;
import com.syleza.car.android.model.User;

import java.lang.reflect.Field;

/** What the start tests share. */
final class StartUi {

    private StartUi() {
    }

    /** Starts the server and drops the user and config that earlier tests left cached in static fields. */
    static void reset() {
        TestEnv.server();
        User user = User.getLoginUser();
        if (user != null) {
            user.clearCache();
        }
        try {
            Field field = Config.class.getDeclaredField("localConfig");
            field.setAccessible(true);
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Points the app at a path the server does not serve, so every request fails with a server error. */
    static void breakApi() {
        System.setProperty("api.root", TestEnv.server().root().replace("ApiServices", "Gone"));
    }

    /** The server's mineBadge. */
    static int serverBadge() {
        return TestEnv.server().state.object("config").get("mineBadge").getAsInt();
    }
}
