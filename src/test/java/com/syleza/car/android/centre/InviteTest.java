/*
 * Robolectric tests of the invite screens. Setup fetches the config from the test server and saves
 * it locally, and the tests read that saved config for the expected share values. The first test
 * decodes the QR bitmap from the screen's pixels with ZXing and checks it against config.shareUrl
 * plus the invite code. It then checks the extras of the QQ, WeChat and Moments share Intents. The
 * second test opens the invite record list and pages it from ten rows to twelve.
 */
package com.syleza.car.android.centre;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.syleza.car.android.R;
import com.syleza.car.android.TestEnv;
import com.syleza.car.android.api.ConfigRequest;
import com.syleza.car.android.base.network.DataCallback;
import com.syleza.car.android.base.ui.LoadMoreListView;
import com.syleza.car.android.model.Config;
import com.syleza.car.android.model.Envelope;
import com.syleza.car.android.user.invite.InviteActivity;
import com.syleza.car.android.user.invite.InviteRecordActivity;
import com.tencent.connect.common.AssistActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InviteTest {

    /**
     * Holds the config as saved by setUp, which the tests use as the expected share values.
     */
    private Config config;

    @Before
    public void setUp() {
        TestEnv.server();
        // The config from the server, stored as the splash screen does.
        new ConfigRequest(new DataCallback<Envelope<Config>>() {
            @Override
            public void onSuccess(Envelope<Config> data) {
                data.data.save();
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
            }
        }).doRequest(null);
        TestEnv.waitFor(() -> Config.getLocalConfig() != null);
        config = Config.getLocalConfig();
    }

    @Test
    public void showsTheCodeAndItsQrCodeAndShares() throws Exception {
        TestEnv.signIn("13800000056");
        InviteActivity activity = Robolectric.buildActivity(InviteActivity.class).setup().get();
        // The invite code is shown with its label in a single TextView.
        assertEquals("我的邀请码：CQ0056", Ui.text(activity.findViewById(R.id.tv_invite)));

        // Copies the QR bitmap's pixels into an int array and decodes it, so the test checks the
        // encoded content rather than the image.
        Bitmap qr = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.img_qr_code)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        String decoded = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
        // The QR code uses config.shareUrl, while the share link below uses shareMsg.shareUrl; the
        // two are different fields.
        assertEquals(config.shareUrl + "/CQ0056", decoded);

        // The share link appends the invite code as the recommendUserCode query parameter.
        String link = config.shareMsg.shareUrl + "?recommendUserCode=CQ0056";
        Ui.click(activity.findViewById(R.id.img_qq));
        // The QQ share is started directly from the activity, so its Intent is available
        // immediately after the click.
        Intent qq = shadowOf(activity).getNextStartedActivity();
        assertEquals(AssistActivity.class.getName(), qq.getComponent().getClassName());
        assertEquals(link, qq.getStringExtra("targetUrl"));
        assertEquals(config.shareMsg.title, qq.getStringExtra("title"));

        // Both load the share picture first; Moments shows the description in place of the title.
        int[] ids = {R.id.img_wechat, R.id.img_zone};
        // The titles run parallel to ids: the WeChat share carries the share title and Moments
        // carries the description.
        String[] titles = {config.shareMsg.title, config.shareMsg.desc};
        for (int i = 0; i < ids.length; i++) {
            Ui.click(activity.findViewById(ids[i]));
            // These shares start from the application after the picture loads asynchronously, so
            // the test waits on the application's started activities. getNextStartedActivity
            // consumes each Intent, so the second pass waits for a new one.
            TestEnv.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
            Intent weChat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals("com.syleza.car.android.wxapi.WXEntryActivity", weChat.getComponent().getClassName());
            // Both shares carry command 2; 0 is only the default returned when the extra is
            // missing.
            assertEquals(2, weChat.getIntExtra("wxapi_command", 0));
            assertEquals(titles[i], weChat.getStringExtra("wxapi_title"));
            assertEquals(link, weChat.getStringExtra("wxapi_url"));
        }
    }

    @Test
    public void pagesTheInvitedUsers() {
        TestEnv.signIn("13800000056");
        InviteActivity invite = Robolectric.buildActivity(InviteActivity.class).setup().get();
        // The record row opens InviteRecordActivity, which is built from the started Intent.
        Ui.click(invite.findViewById(R.id.layout_record));
        Intent next = shadowOf(invite).getNextStartedActivity();
        InviteRecordActivity activity = Robolectric.buildActivity(InviteRecordActivity.class, next).setup().get();
        assertEquals("邀请记录", Ui.title(activity));
        LoadMoreListView list = (LoadMoreListView) activity.findViewById(R.id.lv_record);
        Ui.load(list, 10);
        assertEquals("孙丽", Ui.text(Ui.row(list, 0), R.id.tv_name));

        Ui.loadMore(list);
        // The second page adds two rows, for twelve in all.
        TestEnv.waitFor(() -> Ui.rows(list) == 12);
        assertEquals("李明", Ui.text(Ui.row(list, 11), R.id.tv_name));
    }
}
