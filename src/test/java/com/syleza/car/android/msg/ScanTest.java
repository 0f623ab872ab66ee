/*
 * Runs the merchant's QR scan screen end to end. It stores a car-wash payment in the server's
 * washPayments list, builds NV21 preview frames with a QR code drawn into the luminance plane, and
 * hands each frame to the shadow camera's preview callback. Each frame waits until CameraManager
 * holds a preview handler, so frames reach the screen only while it is asking. The test feeds a
 * blank frame, an unknown key and the real key. It then checks the dialog, the payment status and
 * both users' balances on the server, and finally that destroying the activity releases the
 * camera.
 */
package com.syleza.car.android.msg;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.syleza.car.android.R;
import com.syleza.car.android.TestEnv;
import com.syleza.car.android.user.zxing.CodeScanActivity;
import com.syleza.car.android.user.zxing.camera.CameraManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScanTest {

    /**
     * The frame is 640 × 480, and the 300 × 300 QR code is centred in it.
     */
    private static final int WIDTH = 640;
    private static final int HEIGHT = 480;

    @Before
    public void setUp() {
        TestEnv.server();
    }

    /** An open car-wash payment of user 63 to the merchant user 61, as the services' pay screen makes it. */
    private static void openPayment(String key) {
        JsonObject payment = new JsonObject();
        payment.addProperty("key", key);
        payment.addProperty("userId", 63);
        payment.addProperty("shopId", 1);
        payment.addProperty("amount", 30.0);
        payment.addProperty("status", 0);
        payment.addProperty("merchantUserId", 61);
        // Locks the same object that Msg.item locks on while it adds to washPayments.
        synchronized (TestEnv.server().state) {
            TestEnv.server().state.list("washPayments").add(payment);
        }
    }

    /** A camera preview frame (NV21) that shows a QR code of the text, or nothing when text is null. */
    private static byte[] frame(String text) throws Exception {
        // The NV21 size is the Y plane plus interleaved VU at half that size: 307,200 + 153,600 =
        // 460,800 bytes.
        byte[] nv21 = new byte[WIDTH * HEIGHT * 3 / 2];
        // 128 is neutral chroma, and the Y plane is then overwritten with 235, the white level of
        // video-range luma.
        Arrays.fill(nv21, (byte) 128);
        Arrays.fill(nv21, 0, WIDTH * HEIGHT, (byte) 235);
        if (text != null) {
            BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
            // The code's top-left corner is at left = (640 − 300) / 2 = 170 and top = (480 − 300)
            // / 2 = 90.
            int left = (WIDTH - 300) / 2;
            int top = (HEIGHT - 300) / 2;
            for (int y = 0; y < 300; y++) {
                for (int x = 0; x < 300; x++) {
                    // Only luma is written, row by row: dark modules get 16 (video-range black)
                    // and light ones get 235.
                    nv21[(top + y) * WIDTH + left + x] = (byte) (qr.get(x, y) ? 16 : 235);
                }
            }
        }
        return nv21;
    }

    /** The device's camera hands the next preview frame to the screen once the screen asks for one. */
    private static void show(byte[] frame) {
        // Waits on each call again, so every frame answers its own request from the screen.
        TestEnv.waitFor(() -> ReflectionHelpers.getField(CameraManager.get(), "previewHandler") != null);
        Camera camera = ReflectionHelpers.getField(CameraManager.get(), "camera");
        shadowOf(camera).invokePreviewCallback(frame);
    }

    @Test
    public void theMerchantScansUntilAPaymentCodeSettlesAndSeesTheResult() throws Exception {
        openPayment("msgscan0001");
        TestEnv.signIn("13800000061");
        ActivityController<CodeScanActivity> controller = Robolectric.buildActivity(CodeScanActivity.class).setup();
        CodeScanActivity activity = controller.get();
        SurfaceView preview = (SurfaceView) activity.findViewById(R.id.preview_view);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
        // Iterates over a copy, so a callback that changes the holder's callback list does not
        // disturb the loop.
        for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
            // Fires surfaceCreated directly; the screen then opens the camera, and the preview is
            // expected to be running right after.
            callback.surfaceCreated(holder);
        }
        Camera camera = ReflectionHelpers.getField(CameraManager.get(), "camera");
        assertTrue(shadowOf(camera).isPreviewing());

        // A frame with no code is expected to pass without a toast, before an unknown key raises
        // the invalid-code toast.
        show(frame(null));
        show(frame("nosuchkey"));
        TestEnv.waitFor(() -> "收款码无效".equals(ShadowToast.getTextOfLatestToast()));
        show(frame("msgscan0001"));
        TestEnv.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The amount 30.0 stored above is shown with two decimals, together with the shop's name.
        assertEquals("已收款 30.00 元（东城精洗坊）", shadowOf(dialog).getMessage().toString());
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals(1, Msg.item("washPayments", "key", "msgscan0001").get("status").getAsInt());
        // Settling moves 30.0 to the merchant: user 61 ends at 30.0 and user 63 at 70.0, each
        // within 0.001.
        assertEquals(30.0, Msg.item("users", "userId", 61).get("balance").getAsDouble(), 0.001);
        assertEquals(70.0, Msg.item("users", "userId", 63).get("balance").getAsDouble(), 0.001);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestEnv.idle(10);
        assertTrue(activity.isFinishing());
        // Pausing, stopping and destroying the activity must release the camera it opened.
        controller.pause().stop().destroy();
        assertTrue(shadowOf(camera).isReleased());
    }
}
