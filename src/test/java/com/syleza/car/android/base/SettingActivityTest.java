/*
 * Exercises the settings screen under Robolectric for a user signed in on the local API server,
 * with a 1.5 MB file placed in the image loader's disk cache before each test. The tests check the
 * shown title, version and cache size, cache clearing, logout only after confirming, the back
 * button, a title set before layout on another screen, and that the loading dialog is dismissed
 * once a request answers.
 */
package com.syleza.car.android.base;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.syleza.car.android.R;
import com.syleza.car.android.TestEnv;
import com.syleza.car.android.api.UserInfoRequest;
import com.syleza.car.android.base.network.DataCallback;
import com.syleza.car.android.base.tools.ImageUtils;
import com.syleza.car.android.model.Envelope;
import com.syleza.car.android.model.User;
import com.syleza.car.android.user.SettingActivity;
import com.syleza.car.android.user.message.MessageListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.RandomAccessFile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /**
     * Created fresh in setUp; clearsTheCache expects it to be gone after the click.
     */
    private File cached;

    @Before
    public void setUp() throws Exception {
        // Called first so static user, config and client fields left by an earlier test are
        // dropped before signIn stores the new user.
        TestEnv.server();
        TestEnv.signIn("13800000001");
        // 1.5 MB in the image disk cache
        ImageUtils.getInstance();
        // The disk cache is read only after ImageUtils.getInstance() has run; mkdirs covers a
        // cache directory that does not exist yet.
        File dir = ImageLoader.getInstance().getDiskCache().getDirectory();
        dir.mkdirs();
        cached = new File(dir, "cached_image");
        RandomAccessFile file = new RandomAccessFile(cached, "rw");
        // 1572864 bytes is 1.5 × 1024 × 1024, which the screen must show as "1.5M".
        file.setLength(1572864);
        file.close();
    }

    /**
     * setup() takes the activity through create, start and resume, so its views are ready for
     * clicks.
     */
    private SettingActivity start() {
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    private static String text(SettingActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTitleVersionAndCacheSize() {
        SettingActivity activity = start();
        assertEquals("设置", text(activity, R.id.tv_title));
        assertEquals("v1.0.0", text(activity, R.id.tv_version));
        assertEquals("1.5M", text(activity, R.id.tv_cache_size));
    }

    @Test
    public void clearsTheCache() {
        SettingActivity activity = start();
        // The assertions follow the click with no looper step, so both the label and the file must
        // change during the click itself.
        activity.findViewById(R.id.layout_cache).performClick();
        assertEquals("", text(activity, R.id.tv_cache_size));
        assertFalse(cached.exists());
    }

    @Test
    public void logsOutOnlyAfterConfirming() {
        SettingActivity activity = start();
        activity.findViewById(R.id.btn_logout).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确认退出登录？", shadowOf(dialog).getMessage().toString());
        // Cancelling must leave the stored user and the screen as they were; idle() runs whatever
        // the dismissal posted.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(User.getLoginUser());
        assertFalse(activity.isFinishing());

        // A second screen is started for the confirm path.
        activity = start();
        activity.findViewById(R.id.btn_logout).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming clears the stored user and closes the screen.
        assertNull(User.getLoginUser());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backClosesTheScreen() {
        SettingActivity activity = start();
        activity.findViewById(R.id.img_back).performClick();
        assertTrue(activity.isFinishing());
    }

    /** MessageListActivity sets its title before its layout: the title bar still shows it. */
    @Test
    public void titleSetBeforeTheLayoutIsShown() {
        MessageListActivity activity = Robolectric.buildActivity(MessageListActivity.class).setup().get();
        assertEquals("我的消息", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
    }

    /** A request sent with a screen shows the loading dialog until its answer arrives. */
    @Test
    public void loadingDialogAroundARequest() {
        SettingActivity activity = start();
        // A one-element array, since the anonymous callback can only capture effectively final
        // locals; onSuccess fills it when the answer comes on the main looper.
        final Envelope[] answer = new Envelope[1];
        new UserInfoRequest(new DataCallback<Envelope<User>>() {
            @Override
            public void onSuccess(Envelope<User> data) {
                answer[0] = data;
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
            }
        }).doRequest(activity);
        // shown when the request starts (on the main looper), cancelled when it finishes
        TestEnv.waitFor(() -> answer[0] != null);
        assertTrue(answer[0].isSuccess());
        // The latest dialog must exist, proving one was shown, and must no longer be showing once
        // the answer has arrived.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertNotNull(loading);
        assertFalse(loading.isShowing());
    }
}
