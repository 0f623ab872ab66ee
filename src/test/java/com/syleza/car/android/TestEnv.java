package com.syleza.car.android;

import android.app.Application;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;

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
     * user and config, the API client (its requests still open are cancelled) and the WeChat API,
     * which hold the earlier application.
     */
    public static synchronized ApiServer server() {
        if (application != RuntimeEnvironment.getApplication()) {
            application = RuntimeEnvironment.getApplication();
            try {
                // An answer to an earlier test's request would reach that test's screens: its
                // requests are cancelled, and the answers they already posted are dropped.
                Field client = ApiClient.class.getDeclaredField("apiClient");
                client.setAccessible(true);
                if (client.get(null) != null) {
                    Field http = ApiClient.class.getDeclaredField("httpClient");
                    http.setAccessible(true);
                    ((AsyncHttpClient) http.get(client.get(null))).cancelAllRequests(true);
                    Thread.sleep(100);
                    dropHttpAnswers();
                }
                for (Field field : new Field[]{User.class.getDeclaredField("user"),
                        Config.class.getDeclaredField("localConfig"),
                        ApiClient.class.getDeclaredField("apiClient"),
                        WeChatUtils.class.getDeclaredField("weChatUtils")}) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            } catch (ReflectiveOperationException | InterruptedException e) {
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

    /** Takes the HTTP client's answers off the main looper's queue, leaving everything else. */
    private static void dropHttpAnswers() throws ReflectiveOperationException {
        MessageQueue queue = Looper.getMainLooper().getQueue();
        Field head = MessageQueue.class.getDeclaredField("mMessages");
        Field next = Message.class.getDeclaredField("next");
        head.setAccessible(true);
        next.setAccessible(true);
        synchronized (queue) {
            Message previous = null;
            for (Message message = (Message) head.get(queue); message != null; message = (Message) next.get(message)) {
                if (message.getTarget() != null && message.getTarget().getClass().getName().startsWith("com.loopj")) {
                    if (previous == null) {
                        head.set(queue, next.get(message));
                    } else {
                        next.set(previous, next.get(message));
                    }
                } else {
                    previous = message;
                }
            }
        }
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
