/*
 * Robolectric tests of the user tab inside MainActivity. open signs a mobile in, starts
 * MainActivity with defaultIndex 2 and keeps the UserFragment's view as root. The text and opens
 * helpers then read rows and name the Activity that a click starts. The tests cover the name and
 * certification state shown from the server, a certification prompt that appears exactly once, the
 * screen each row opens, an avatar change through camera and crop (with a size refusal and a
 * stored picture), and the customer-service dial and chat choices. Every open call replaces main
 * and root, so the helpers always work on the screen opened last.
 */
package com.syleza.car.android.user;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syleza.car.android.MediaStoreProvider;
import com.syleza.car.android.R;
import com.syleza.car.android.TestEnv;
import com.syleza.car.android.main.MainActivity;
import com.syleza.car.android.model.User;
import com.syleza.car.android.order.OrderListActivity;
import com.syleza.car.android.service.university.UniversityActivity;
import com.syleza.car.android.user.account.AccountActivity;
import com.syleza.car.android.user.address.AddressListActivity;
import com.syleza.car.android.user.certificate.CerificateCheckingActivity;
import com.syleza.car.android.user.certificate.CertificateActivity;
import com.syleza.car.android.user.certificate.CertificateInfoActivity;
import com.syleza.car.android.user.checkin.CheckInActivity;
import com.syleza.car.android.user.collect.CollectListActivity;
import com.syleza.car.android.user.invite.InviteActivity;
import com.syleza.car.android.user.message.MessageListActivity;
import com.syleza.car.android.user.wallet.WalletActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Random;

import static com.syleza.car.android.user.UserUi.click;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
// Native graphics, as the start command runs: the avatar is decoded from its file.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UserFragmentTest {

    /**
     * Replaced by every open call; opens reads the started intents from this activity.
     */
    private MainActivity main;
    /**
     * Assigned only when a UserFragment is found, so it keeps its previous value, or null on the
     * first open, if none is present.
     */
    private View root;

    @Before
    public void setUp() {
        TestEnv.server();
    }

    private void open(String mobile) {
        TestEnv.signIn(mobile);
        // defaultIndex 2 is the tab on which these tests expect the UserFragment.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("defaultIndex", 2);
        main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // If several UserFragments are listed, the last one found supplies root.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof UserFragment) {
                root = fragment.getView();
            }
        }
    }

    private String text(int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private Class<?> opens(int id) {
        click(root.findViewById(id));
        // getNextStartedActivity takes the intent off Robolectric's queue, so each opens call sees
        // the Activity started by its own click.
        return classOf(shadowOf(main).getNextStartedActivity());
    }

    private static Class<?> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            // A class name that cannot be loaded fails the test, so no test has to declare a
            // checked exception.
            throw new AssertionError(e);
        }
    }

    @Test
    public void showsTheUserFromTheServerPromptsOnceAndOpensEachEntry() {
        TestEnv.signIn("13800000005");
        // The rename happens while holding the state's lock, so it cannot run in the middle of a
        // request handler that locks the same object.
        synchronized (TestEnv.server().state) {
            TestEnv.server().state.userById(5).addProperty("userName", "孙七七");
        }
        open("13800000005");
        // The name row shows the name followed by two spaces and '>'. Waiting for the new name
        // proves the fragment loaded the user from the server.
        TestEnv.waitFor(() -> "孙七七  >".equals(text(R.id.tv_name)));
        // The loaded name is also saved on the login user.
        assertEquals("孙七七", User.getLoginUser().userName);
        assertEquals("未认证", text(R.id.tv_values));
        // Counts, among every dialog shown so far, the alerts carrying the certification message;
        // exactly one is allowed.
        int prompts = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog
                    && "目前您还没有完成实名认证，是否现在就去认证?".equals(shadowOf((AlertDialog) dialog).getMessage().toString())) {
                prompts++;
            }
        }
        assertEquals(1, prompts);

        // Each call clicks one row and takes the intent that row started, so the rows can be
        // checked in any order.
        assertEquals(AccountActivity.class, opens(R.id.layout_user));
        assertEquals(CertificateActivity.class, opens(R.id.layout_certificate));
        assertEquals(WalletActivity.class, opens(R.id.layout_wallet));
        assertEquals(AddressListActivity.class, opens(R.id.layout_address));
        assertEquals(OrderListActivity.class, opens(R.id.layout_order));
        assertEquals(MessageListActivity.class, opens(R.id.layout_message));
        assertEquals(InviteActivity.class, opens(R.id.layout_invite));
        assertEquals(CollectListActivity.class, opens(R.id.layout_collect));
        assertEquals(CheckInActivity.class, opens(R.id.layout_check_in));
        assertEquals(UniversityActivity.class, opens(R.id.layout_books));
        assertEquals(SettingActivity.class, opens(R.id.tv_menu));
    }

    @Test
    public void theCertificationStateNamesAndOpensItsScreen() {
        open("13800000002");
        assertEquals("已认证", text(R.id.tv_values));
        assertEquals(CertificateInfoActivity.class, opens(R.id.layout_certificate));
        // The second open replaces main and root, so these checks see the user with the pending
        // certification state.
        open("13800000004");
        assertEquals("待审批", text(R.id.tv_values));
        assertEquals(CerificateCheckingActivity.class, opens(R.id.layout_certificate));
    }

    /** Camera, crop, upload; the crop's picture is the one given. */
    private void changeAvatar(Bitmap picture) throws IOException {
        click(root.findViewById(R.id.img_head));
        // Item 0 of the avatar dialog is the choice that starts the camera capture for a result.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ShadowActivity.IntentForResult camera = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri photo = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The test writes a 400 by 300 JPEG to the app's EXTRA_OUTPUT uri itself, then returns
        // RESULT_OK with no data intent.
        write(Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888), photo);
        shadowOf(main).receiveResult(camera.intent, Activity.RESULT_OK, null);

        ShadowActivity.IntentForResult crop = shadowOf(main).getNextStartedActivityForResult();
        // The crop must start on that same photo uri; its own EXTRA_OUTPUT then receives the given
        // picture.
        assertEquals(photo, crop.intent.getData());
        write(picture, (Uri) crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        shadowOf(main).receiveResult(crop.intent, Activity.RESULT_OK, null);
    }

    private static void write(Bitmap bitmap, Uri uri) throws IOException {
        // uri.getPath() is opened as a file path, so only file-backed uris can be written here.
        try (FileOutputStream out = new FileOutputStream(uri.getPath())) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    @Test
    public void changesTheAvatarAndShowsARefusal() throws IOException {
        MediaStoreProvider.register();
        open("13800000005");
        Bitmap noise = Bitmap.createBitmap(800, 800, Bitmap.Config.ARGB_8888);
        Random random = new Random(1);
        // Fills the 800 by 800 bitmap with seeded random colours; OR-ing in Color.BLACK makes
        // every pixel opaque. Noise hardly compresses, so the JPEG is well over 100K, and seed 1
        // keeps it the same on every run.
        for (int x = 0; x < 800; x++) {
            for (int y = 0; y < 800; y++) {
                noise.setPixel(x, y, random.nextInt() | Color.BLACK);
            }
        }
        changeAvatar(noise);
        // The too-large picture is refused with a toast about the 100K limit.
        TestEnv.waitFor(() -> "头像图片不能超过100K".equals(ShadowToast.getTextOfLatestToast()));

        // A blank 200 by 200 bitmap compresses to a small JPEG and is accepted.
        changeAvatar(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888));
        TestEnv.waitFor(() -> User.getLoginUser().headUrl != null && !User.getLoginUser().headUrl.isEmpty());
        // The URL stored on the server must be the one the app keeps. Fetching it must return
        // status 200 and an image 200 pixels wide, which is the uploaded crop.
        String url = TestEnv.server().state.userById(5).get("headUrl").getAsString();
        assertEquals(url, User.getLoginUser().headUrl);
        HttpURLConnection picture = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, picture.getResponseCode());
        assertEquals(200, BitmapFactory.decodeStream(picture.getInputStream()).getWidth());
        ImageView head = (ImageView) root.findViewById(R.id.img_head);
        // The head view holds a BitmapDrawable only after the picture has been loaded and decoded.
        TestEnv.waitFor(() -> head.getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void customerServiceOffersChatAndACallWithTheServersNumbers() {
        open("13800000001");
        click(root.findViewById(R.id.layout_server));
        // The choice's entries are found by their visible text, and the wait covers the time it
        // takes them to appear.
        TestEnv.waitFor(() -> UserUi.withText(main.getWindow().getDecorView(), "拨打客服电话") != null);
        click(UserUi.withText(main.getWindow().getDecorView(), "拨打客服电话"));
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        // Dialing starts ACTION_DIAL with a tel: uri for the server's number.
        assertEquals("tel:400-800-1234", call.getDataString());

        // Opened again to reach the chat entry, which starts a QQ chat uri carrying the server's
        // number.
        click(root.findViewById(R.id.layout_server));
        TestEnv.waitFor(() -> UserUi.withText(main.getWindow().getDecorView(), "在线咨询") != null);
        click(UserUi.withText(main.getWindow().getDecorView(), "在线咨询"));
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=800001001", shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void onlineChatWithNoAppForItOnlySaysSo() {
        open("13800000001");
        // With checkActivities on, Robolectric's startActivity throws for an intent that no
        // Activity resolves, as on a device without QQ. The click must catch this and only show
        // the toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        click(root.findViewById(R.id.layout_server));
        TestEnv.waitFor(() -> UserUi.withText(main.getWindow().getDecorView(), "在线咨询") != null);
        click(UserUi.withText(main.getWindow().getDecorView(), "在线咨询"));
        assertEquals("您还没有安装QQ", ShadowToast.getTextOfLatestToast());
    }
}
