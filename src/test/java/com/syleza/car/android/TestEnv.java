package com.syleza.car.android;

import android.os.Looper;

import com.google.gson.Gson;
import com.syleza.car.android.model.User;

import java.io.IOException;
import java.time.Duration;
import java.util.concurrent.Callable;

import apistub.ApiServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests share: the stand-in API server, started once on a free port with api.root
 * pointed at it, a signed-in user, and a wait for loopj's answers on the main looper.
 */
public final class TestEnv {

    private static ApiServer server;

    private TestEnv() {
    }

    public static synchronized ApiServer server() {
        if (server == null) {
            try {
                server = new ApiServer().start(0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        System.setProperty("api.root", server.root());
        return server;
    }

    /** Signs the seeded user with this mobile in on the server and stores it as the app does. */
    public static User signIn(String mobile) {
        ApiServer s = server();
        String json;
        synchronized (s.state) {
            json = s.state.signIn(s.state.userByMobile(mobile)).toString();
        }
        User user = new Gson().fromJson(json, User.class);
        user.saveUser();
        return User.getLoginUser();
    }

    /**
     * Runs the main looper, moving its clock on 50 ms at a time with short real sleeps, until the
     * condition holds; fails after twenty seconds.
     */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 20000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out waiting");
                }
                Thread.sleep(20);
            }
        } catch (AssertionError | RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
