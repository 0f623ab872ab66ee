package com.syleza.car.android.centre;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.syleza.car.android.R;
import com.syleza.car.android.TestEnv;
import com.syleza.car.android.base.ui.LoadMoreListView;
import com.syleza.car.android.model.Config;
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

    private Config config;

    @Before
    public void setUp() throws Exception {
        TestEnv.server();
        synchronized (TestEnv.server().state) {
            config = new Gson().fromJson(TestEnv.server().state.object("config"), Config.class);
        }
        // The share picture as the app would load it (the seed has none).
        config.shareMsg.shareImg = "drawable://" + R.drawable.ic_star;
        config.save();
    }

    @Test
    public void showsTheCodeAndItsQrCodeAndShares() throws Exception {
        TestEnv.signIn("13800000056");
        InviteActivity activity = Robolectric.buildActivity(InviteActivity.class).setup().get();
        assertEquals("我的邀请码：CQ0056", Ui.text(activity.findViewById(R.id.tv_invite)));

        Bitmap qr = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.img_qr_code)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        String decoded = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
        assertEquals(config.shareUrl + "/CQ0056", decoded);

        String link = config.shareMsg.shareUrl + "?recommendUserCode=CQ0056";
        Ui.click(activity.findViewById(R.id.img_qq));
        Intent qq = shadowOf(activity).getNextStartedActivity();
        assertEquals(AssistActivity.class.getName(), qq.getComponent().getClassName());
        assertEquals(link, qq.getStringExtra("targetUrl"));
        assertEquals(config.shareMsg.title, qq.getStringExtra("title"));

        for (int id : new int[]{R.id.img_wechat, R.id.img_zone}) {
            Ui.click(activity.findViewById(id));
            TestEnv.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
            Intent weChat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals("com.syleza.car.android.wxapi.WXEntryActivity", weChat.getComponent().getClassName());
            assertEquals(2, weChat.getIntExtra("wxapi_command", 0));
        }
    }

    @Test
    public void pagesTheInvitedUsers() {
        TestEnv.signIn("13800000056");
        InviteActivity invite = Robolectric.buildActivity(InviteActivity.class).setup().get();
        Ui.click(invite.findViewById(R.id.layout_record));
        Intent next = shadowOf(invite).getNextStartedActivity();
        InviteRecordActivity activity = Robolectric.buildActivity(InviteRecordActivity.class, next).setup().get();
        assertEquals("邀请记录", Ui.title(activity));
        LoadMoreListView list = (LoadMoreListView) activity.findViewById(R.id.lv_record);
        Ui.load(list, 10);
        assertEquals("孙丽", Ui.text(Ui.row(list, 0), R.id.tv_name));

        Ui.loadMore(list);
        TestEnv.waitFor(() -> Ui.rows(list) == 12);
        assertEquals("李明", Ui.text(Ui.row(list, 11), R.id.tv_name));
    }
}
