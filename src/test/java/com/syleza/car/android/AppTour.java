/*
 * Drives the app in Robolectric screen by screen against an HTTP server that must already listen
 * at api.root. run() holds the path. open() builds whichever activity the previous screen started,
 * from its recorded Intent. screen() pumps the main looper, draws the window into a PNG and prints
 * the visible texts. The screens counter numbers the pictures, and the toasts counter lets waits
 * tell when a new toast has arrived. Every printed line goes through say(), which needs log to be
 * open, so run() is only reached through tour().
 */
package com.syleza.car.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.syleza.car.android.main.MainActivity;
import com.syleza.car.android.user.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.Socket;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app as a new user does, against a stand-in API server that is already running, and
 * prints each screen it reaches and saves a picture of it under target/screens/ (screens.dir).
 * Step 1 (no sms.code): splash, login, a code asked for the mobile; the server logs the code.
 * Step 2 (-Dsms.code=NNNN): splash, login with that code, then the home, service and user tabs.
 * Settings: api.root (default http://127.0.0.1:8081/ApiServices/), mobile (13800000001),
 * sms.code, amap.location ("lat,lng,address"), screens.dir. The lines also go to tour.txt there.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class AppTour {

    /**
     * Holds both the PNGs and tour.txt; created in tour() before any file is written.
     */
    private final File dir = new File(System.getProperty("screens.dir", "target/screens"));
    /**
     * Opened with autoflush, so each line reaches tour.txt even when a later step fails the run.
     */
    private PrintStream log;
    /**
     * Incremented before use, so the first picture is numbered 1 and the final line reports the
     * total.
     */
    private int screens;
    /**
     * How many toasts have already been printed; a wait is satisfied when
     * ShadowToast.shownToastCount() exceeds it.
     */
    private int toasts;

    @Test
    public void tour() throws Exception {
        // Only fills in the default when nothing was passed with -Dapi.root, and does so before
        // any activity is built.
        if (System.getProperty("api.root") == null) {
            System.setProperty("api.root", "http://127.0.0.1:8081/ApiServices/");
        }
        dir.mkdirs();
        log = new PrintStream(new FileOutputStream(new File(dir, "tour.txt")), true, "UTF-8");
        try {
            run();
        } finally {
            log.close();
        }
    }

    private void run() throws Exception {
        String root = System.getProperty("api.root");
        String mobile = System.getProperty("mobile", "13800000001");
        String code = System.getProperty("sms.code");
        say("app " + RuntimeEnvironment.getApplication().getClass().getSimpleName() + ", api.root " + root);
        URL url = new URL(root);
        try (Socket ignored = new Socket(url.getHost(), url.getPort() < 0 ? url.getDefaultPort() : url.getPort())) {
            say("server reachable");
        } catch (IOException e) {
            // fail() throws, so no screen is built when the port refuses the connection.
            fail("no server at " + root + "; start it first: "
                    + "mvn -q -B test-compile exec:java -Dexec.mainClass=apistub.ApiServer");
        }

        Activity splash = Robolectric.buildActivity(SpalashActiivty.class).setup().get();
        screen(splash, "splash");
        // The splash decides by itself when to finish; waitFor keeps running the main looper until
        // it has.
        TestEnv.waitFor(splash::isFinishing);
        toasts();
        // The splash must have started another activity by now, since open() reads that Intent.
        Activity login = open(splash, "login");
        assertTrue("expected the login screen", login instanceof LoginActivity);

        ((EditText) login.findViewById(R.id.et_mobile)).setText(mobile);
        // Without a code the run stops after asking for one, which is step one of the two runs.
        if (code == null) {
            login.findViewById(R.id.tv_get).performClick();
            // The answer to the code request arrives as a toast, so a count above the printed
            // total means the server has replied.
            TestEnv.waitFor(() -> ShadowToast.shownToastCount() > toasts);
            toasts();
            screen(login, "code-asked");
            say("The server's log now has the line \"[api] SMS code for " + mobile + " (type 2): NNNN\".");
            say("Sign in with it: run this command again with -Dsms.code=NNNN added.");
            return;
        }
        ((EditText) login.findViewById(R.id.et_code)).setText(code);
        screen(login, "login-filled");
        login.findViewById(R.id.btn_login).performClick();
        // Either outcome ends the wait: a finishing login means success, while a new toast with
        // the screen still open is a refusal.
        TestEnv.waitFor(() -> login.isFinishing() || ShadowToast.shownToastCount() > toasts);
        toasts();
        if (!login.isFinishing()) {
            fail("sign-in refused; a code works once: run without -Dsms.code to ask for a new one");
        }
        Activity main = open(login, "home");
        assertTrue("expected the main tabs", main instanceof MainActivity);
        // Tab children are indexed from 0, so 1 and 2 are the second and third tabs; each click
        // switches the same MainActivity, whose window is then pictured again.
        ViewGroup tabs = (ViewGroup) main.findViewById(R.id.layout_tab);
        tabs.getChildAt(1).performClick();
        screen(main, "service");
        tabs.getChildAt(2).performClick();
        screen(main, "user");
        say("tour done: " + screens + " screens in " + dir.getAbsolutePath());
    }

    /** Starts the screen that the last one asked for, lets it load, and shows it. */
    private Activity open(Activity from, String name) throws Exception {
        // Takes the latest Intent the previous screen started; passing it to buildActivity keeps
        // its extras for the new screen.
        Intent next = shadowOf(from).getNextStartedActivity();
        Class<?> type = Class.forName(next.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        Activity activity = Robolectric.buildActivity((Class<Activity>) type, next).setup().get();
        screen(activity, name);
        return activity;
    }

    /** Runs the main looper for a second of real time (loopj answers arrive on it), prints the screen and saves its picture. */
    private void screen(Activity activity, String name) throws Exception {
        // 20 rounds of 50 ms give one second of looper time, and the real sleeps let answers from
        // background threads be posted meanwhile.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        toasts();
        View decor = activity.getWindow().getDecorView();
        // The window is drawn at its laid-out size; the qualifiers give 360×640 dp at hdpi (1.5×),
        // i.e. a 540×960 pixel screen.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // Names run 1-splash.png, 2-login.png and so on, in the order the screens were reached.
        File file = new File(dir, ++screens + "-" + name + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        List<String> texts = new ArrayList<>();
        texts(decor, texts);
        say("screen " + screens + ": " + activity.getClass().getSimpleName() + " -> " + file.getPath());
        // Caps the line at the first 14 texts; Math.min keeps subList in range when fewer were
        // found.
        say("  shows: " + String.join(" | ", texts.subList(0, Math.min(texts.size(), 14))));
    }

    /**
     * Collects texts depth first in layout order. isShown() is false when the view or any ancestor
     * is hidden, so hidden branches are skipped whole. EditText and Button are TextViews and are
     * included, and blank or whitespace-only texts are dropped.
     */
    private static void texts(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            String text = ((TextView) view).getText().toString().trim().replace('\n', ' ');
            if (!text.isEmpty()) {
                texts.add(text);
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Prints the latest toast when one came since the last look. */
    private void toasts() {
        // When several toasts came since the last look, only the latest is printed, and the
        // counter jumps to the current total.
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            say("  toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    /**
     * Needs log, which tour() opens before calling run().
     */
    private void say(String line) {
        System.out.println("[tour] " + line);
        log.println("[tour] " + line);
    }
}
