/*
 * Robolectric tests for the certificate screens, run against the local test server that
 * TestEnv.server() sets up before each test. The first test fills five photo slots, taking each
 * from the camera or the album. Upload stays disabled until all five are filled, and deleting one
 * disables it again. A successful upload finishes the activity and leaves the server user with
 * certificate status 1 and five images, after which User.checkCertifi starts the checking screen.
 * The other tests cover a camera result with an empty Intent and the info screen, which closes
 * once its change screen returns RESULT_OK.
 */
package com.syleza.car.android.centre;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.syleza.car.android.MediaStoreProvider;
import com.syleza.car.android.R;
import com.syleza.car.android.TestEnv;
import com.syleza.car.android.model.User;
import com.syleza.car.android.user.certificate.CerificateCheckingActivity;
import com.syleza.car.android.user.certificate.CertificateActivity;
import com.syleza.car.android.user.certificate.CertificateInfoActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CertificateTest {

    /**
     * Album picks are written to files from this folder, which JUnit deletes after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void setUp() {
        TestEnv.server();
        // The MediaStoreProvider registration is repeated before every test, alongside the server
        // setup.
        MediaStoreProvider.register();
    }

    /** Taps the slot and answers the picker: the camera writes into the file it was given, the album hands back a file. */
    private void takePhoto(CertificateActivity activity, int slot, boolean camera) throws IOException {
        // Ui.click clears the double-click guard tag, so tapping slot after slot in quick
        // succession still registers each tap.
        Ui.click(activity.findViewById(slot));
        // Item 0 of the picker dialog is the camera and item 1 is the album; the two branches
        // below depend on that order.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(camera ? 0 : 1);
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        if (camera) {
            // The app names its own output Uri in EXTRA_OUTPUT. The test writes a 40x30 JPEG there
            // and answers with null data, so the activity must read back the file it named.
            Uri output = pick.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", new File(output.getPath()));
            shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, null);
        } else {
            // The album path returns the picked file as the result Intent's data Uri.
            File file = folder.newFile();
            ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", file);
            shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        }
    }

    @Test
    public void fivePhotosUploadAndPutTheCertificateInCheck() throws IOException {
        TestEnv.signIn("13800000052");
        CertificateActivity activity = Robolectric.buildActivity(CertificateActivity.class).setup().get();
        Button upload = (Button) activity.findViewById(R.id.btn_upload);
        // With i % 2 == 0 choosing the camera, slots 0, 2 and 4 use the camera and slots 1 and 3
        // use the album, so both result paths are exercised.
        int[] slots = {R.id.img_id, R.id.img_reverse_id, R.id.img_drawer, R.id.img_A_drawer, R.id.img_B_drawer};
        for (int i = 0; i < slots.length; i++) {
            // This is checked before each photo, so upload stays off through the fourth photo and
            // turns on only after the fifth.
            assertFalse(upload.isEnabled());
            takePhoto(activity, slots[i], i % 2 == 0);
        }
        assertTrue(upload.isEnabled());

        // This is the delete label of the img_A_drawer slot, which is visible only while that slot
        // holds a photo.
        View delete = activity.findViewById(R.id.tv_delete_drawer_A_id);
        assertEquals(View.VISIBLE, delete.getVisibility());
        Ui.click(delete);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定删除驾驶证副本正面照片么", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the main looper run briefly so the deletion's posted work finishes before the label
        // and button are checked.
        TestEnv.idle(10);
        assertEquals(View.GONE, delete.getVisibility());
        assertFalse(upload.isEnabled());
        // Refilling the slot brings the count back to five, which the upload below requires.
        takePhoto(activity, R.id.img_A_drawer, true);

        Ui.click(upload);
        // A successful upload finishes the activity, and waitFor polls until it has.
        TestEnv.waitFor(activity::isFinishing);
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // Reads user 52, the signed-in account, from the server state under the state's lock.
        JsonObject user = Ui.find("users", "userId", 52);
        JsonObject certificate = user.getAsJsonObject("certificate");
        assertEquals(1, certificate.get("status").getAsInt());
        assertEquals(5, certificate.getAsJsonObject("images").size());

        // With the user as the server now has it, the app routes to the checking screen.
        assertFalse(new Gson().fromJson(user, User.class).checkCertifi(activity));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CerificateCheckingActivity.class.getName(), next.getComponent().getClassName());
        CerificateCheckingActivity checking = Robolectric.buildActivity(CerificateCheckingActivity.class, next).setup().get();
        assertEquals("实名认证", Ui.title(checking));
        assertTrue(Ui.hasText(checking.getWindow().getDecorView(), "实名认证审核中"));
    }

    @Test
    public void cameraAnswerWithoutDataStillFillsTheSlot() throws IOException {
        TestEnv.signIn("13800000052");
        CertificateActivity activity = Robolectric.buildActivity(CertificateActivity.class).setup().get();
        Ui.click(activity.findViewById(R.id.img_id));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        Uri output = pick.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", new File(output.getPath()));
        // An empty Intent rather than null is returned here, and the slot must still count as
        // filled, as the visible delete label shows.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_delete_id).getVisibility());
    }

    @Test
    public void infoShowsTheCertifiedUserAndOpensTheChange() {
        TestEnv.signIn("13800000002");
        // The info screen loads the signed-in account's certified details from the server.
        CertificateInfoActivity activity = Robolectric.buildActivity(CertificateInfoActivity.class).setup().get();
        assertEquals("李四", Ui.text(activity.findViewById(R.id.tv_name)));
        assertEquals("310101199001011234", Ui.text(activity.findViewById(R.id.tv_id_number)));
        assertEquals("沪A12345", Ui.text(activity.findViewById(R.id.tv_car_number)));
        assertEquals("EN123456", Ui.text(activity.findViewById(R.id.tv_engine)));

        // The menu opens CertificateActivity for a result, and a RESULT_OK answer closes the info
        // screen.
        Ui.menu(activity);
        ShadowActivity.IntentForResult change = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CertificateActivity.class.getName(), change.intent.getComponent().getClassName());
        shadowOf(activity).receiveResult(change.intent, Activity.RESULT_OK, null);
        assertTrue(activity.isFinishing());
    }
}
