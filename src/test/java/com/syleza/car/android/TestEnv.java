package com.syleza.car.android;

import android.app.Application;
import android.os.Looper;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.syleza.car.android.base.network.ApiClient;
import com.syleza.car.android.model.Config;
import com.syleza.car.android.model.User;
import com.syleza.car.android.third.WeChatUtils;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;

import apistub.ApiServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests share: the stand-in API server, started once on a free port with api.root
 * pointed at it, a signed-in user, and a wait for loopj's answers on the main looper.
 */
public final class TestEnv {

    private static ApiServer server;

    private TestEnv() {
    }

    /** The application of the test that last called server(). */
    private static Application application;

    /**
     * The stand-in server, with api.root pointed at it. The first call in a test also drops what
     * earlier tests left in static fields, as a new start of the app would have none: the cached
     * user and config, the API client and the WeChat API, which hold the earlier application.
     */
    public static synchronized ApiServer server() {
        if (application != RuntimeEnvironment.getApplication()) {
            application = RuntimeEnvironment.getApplication();
            try {
                for (Field field : new Field[]{User.class.getDeclaredField("user"),
                        Config.class.getDeclaredField("localConfig"),
                        ApiClient.class.getDeclaredField("apiClient"),
                        WeChatUtils.class.getDeclaredField("weChatUtils")}) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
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

    /**
     * Runs the main looper on for this long, a millisecond at a time with a bounded number of
     * tasks each (a task that posts itself again at once would keep a plain idleFor running).
     */
    public static void idle(long millis) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (long ms = 0; ms < millis; ms++) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(1));
            for (int n = 0; n < 50 && !looper.isIdle(); n++) {
                looper.runOneTask();
            }
        }
    }

    /**
     * Runs the main looper until the HTTP client has no request open, so that no answer to this
     * test's requests reaches the next test's screens.
     */
    public static void settle() {
        waitFor(() -> {
            Field client = ApiClient.class.getDeclaredField("apiClient");
            Field http = ApiClient.class.getDeclaredField("httpClient");
            client.setAccessible(true);
            http.setAccessible(true);
            if (client.get(null) == null) {
                return true;
            }
            // the app's requests carry no Context, so the client's request map never holds them
            ExecutorService pool = ((AsyncHttpClient) http.get(client.get(null))).getThreadPool();
            return !(pool instanceof ThreadPoolExecutor) || ((ThreadPoolExecutor) pool).getActiveCount() == 0;
        });
        idle(10);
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
     * Runs the main looper until the condition holds, one task at a time with the clock moved on
     * 2 ms after each (a pull-to-refresh scroll re-posts itself with no delay, which a plain idle
     * would run for ever), then 50 ms at a time with real sleeps of 20 ms; fails after a thousand
     * rounds, at least twenty seconds.
     */
    public static void waitFor(Callable<Boolean> condition) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        try {
            for (int round = 0; ; round++) {
                for (int step = 0; step < 500 && !looper.isIdle(); step++) {
                    looper.runOneTask();
                    ShadowSystemClock.advanceBy(Duration.ofMillis(2));
                }
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
                if (round == 1000) {
                    throw new AssertionError("timed out waiting");
                }
                ShadowSystemClock.advanceBy(Duration.ofMillis(50));
                Thread.sleep(20);
            }
        } catch (AssertionError | RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
