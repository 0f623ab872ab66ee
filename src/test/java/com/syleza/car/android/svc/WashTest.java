/*
 * Tests the car wash shop list and shop detail screens against the test server, with the device
 * location saved at shop 1 before each test. The list tests read rows through the adapter that
 * ListView wraps in a HeaderViewListAdapter. They drive paging either through onLoadMore or by
 * reporting a scroll to the end. The detail tests open a shop by id through openShop and check
 * payment, certification and navigation. The payment test reads the QR code back out of the
 * dialog's bitmap with ZXing and compares it with the key the server stored.
 */
package com.syleza.car.android.svc;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.os.Looper;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.syleza.car.android.R;
import com.syleza.car.android.TestEnv;
import com.syleza.car.android.base.ui.LoadMoreListView;
import com.syleza.car.android.location.LocationUtils;
import com.syleza.car.android.service.washcar.WashShopInfoActivity;
import com.syleza.car.android.service.washcar.WashShopsActivity;
import com.syleza.car.android.user.certificate.CertificateActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WashTest {

    @Before
    public void setUp() {
        TestEnv.server();
        // Standing at shop 1.
        LocationUtils.saveLocation(39.9401, 116.4290, "北京市东城区");
    }

    private static WashShopInfoActivity openShop(String mobile, int shopId) {
        TestEnv.signIn(mobile);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WashShopInfoActivity.class)
                .putExtra(WashShopInfoActivity.TAG_ID, shopId);
        WashShopInfoActivity activity = Robolectric.buildActivity(WashShopInfoActivity.class, intent).setup().get();
        // The price text is filled only once the shop has loaded, so it serves as the loaded
        // signal.
        TestEnv.waitFor(() -> !Svc.text(activity, R.id.tv_price).isEmpty());
        return activity;
    }

    /**
     * Depth-first search for the first ImageView whose drawable is a BitmapDrawable, passing over
     * image views that hold other drawables; returns null if there is none.
     */
    private static ImageView image(View view) {
        if (view instanceof ImageView && ((ImageView) view).getDrawable() instanceof BitmapDrawable) {
            return (ImageView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ImageView found = image(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void shopsComePagedNearestFirstAndARowOpensItsShop() {
        TestEnv.signIn("13800000044");
        WashShopsActivity activity = Robolectric.buildActivity(WashShopsActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.lv_shops);
        TestEnv.waitFor(() -> list.getAdapter() != null);
        // The list's own adapter wraps the rows together with the footer; the wrapped adapter
        // counts only shop rows.
        ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        TestEnv.waitFor(() -> rows.getCount() > 0);
        // The first page holds 10 shops and the next load adds the remaining 2, ending at 12.
        assertEquals(10, rows.getCount());
        View first = rows.getView(0, null, list);
        assertNotNull(Svc.find(first, "东城精洗坊"));
        // Shop 1 comes first as the nearest, at 0m from the location saved in setUp.
        assertNotNull(Svc.find(first, "距离您0m"));

        activity.onLoadMore();
        TestEnv.waitFor(() -> rows.getCount() > 10);
        assertEquals(12, rows.getCount());

        // Clicking position 0 must start the detail screen with that row's shop id, 1, in TAG_ID.
        list.performItemClick(first, 0, 0);
        Intent shop = shadowOf(activity).getNextStartedActivity();
        assertEquals(WashShopInfoActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals(1, shop.getIntExtra(WashShopInfoActivity.TAG_ID, -1));
    }

    /** Scrolls to the end of the list as its load-more trigger sees it. */
    private static void scrollToEnd(LoadMoreListView list) {
        // This count comes from the wrapping adapter, so it includes the footer. Reporting the
        // first visible item as 0 with every item visible puts the last row on screen, and the
        // idle scroll state is what fires the load.
        int count = list.getAdapter().getCount();
        list.onScroll(list, 0, count, count);
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    @Test
    public void aPageThatFailsToLoadCanBeAskedForAgain() {
        TestEnv.signIn("13800000044");
        WashShopsActivity activity = Robolectric.buildActivity(WashShopsActivity.class).setup().get();
        LoadMoreListView list = (LoadMoreListView) activity.findViewById(R.id.lv_shops);
        // The wrapping adapter also counts the footer, so more than 10 means the ten first-page
        // rows are in.
        TestEnv.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 10);
        ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();

        // Page 2 fails (a path the server does not serve), then is asked for again.
        System.setProperty("api.root", TestEnv.server().root().replace("ApiServices", "Gone"));
        scrollToEnd(list);
        // The failed load removes the footer; the retry that follows relies on TestEnv.server()
        // sending requests back to the working path.
        TestEnv.waitFor(() -> list.getFooterViewsCount() == 0);
        TestEnv.server();
        scrollToEnd(list);
        TestEnv.waitFor(() -> rows.getCount() > 10);
        // The retry fetches the missing page and ends at the same 12 rows as an uninterrupted
        // load.
        assertEquals(12, rows.getCount());
    }

    @Test
    public void certifiedUserGetsAQrCodeOfTheServersPaymentKey() throws Exception {
        WashShopInfoActivity activity = openShop("13800000044", 1);
        assertEquals("东城精洗坊", activity.getTitle().toString());
        assertEquals("30.0元", Svc.text(activity, R.id.tv_price));
        assertEquals("北京市东城区东直门内大街10号", Svc.text(activity, R.id.tv_address));
        assertTrue(Svc.text(activity, R.id.tv_des).startsWith("标准洗车"));

        Svc.tap(activity, R.id.btn_pay);
        // The payment record is read as soon as the dialog exists, so the record must be stored
        // before the dialog is shown.
        TestEnv.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        JsonObject payment = Svc.serverItem("washPayments", "userId", 44);
        assertEquals(1, payment.get("shopId").getAsInt());
        assertEquals(30.0, payment.get("amount").getAsDouble(), 0.001);
        assertEquals(0, payment.get("status").getAsInt());
        // A new payment is stored with status 0, shop 1's id and price, and the merchant user id
        // the server links to that shop.
        assertEquals(3, payment.get("merchantUserId").getAsInt());

        ImageView qr = image(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView());
        Bitmap bitmap = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // The pixels are turned into a binarized luminance image for ZXing; PURE_BARCODE tells the
        // reader that the bitmap holds nothing but the code.
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)));
        String key = new QRCodeReader().decode(image,
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
        // The code must carry exactly the key the server stored with the payment.
        assertEquals(payment.get("key").getAsString(), key);
    }

    @Test
    public void uncertifiedUserIsSentToCertificationAndNothingIsCharged() {
        WashShopInfoActivity activity = openShop("13800000043", 2);
        Svc.tap(activity, R.id.btn_pay);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("请先实名认证后，方可支付", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets any work posted by the click run before the started activity
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(CertificateActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // No payment row is stored for user 43.
        assertEquals(0, Svc.serverList("washPayments", "userId", 43).size());
    }

    @Test
    public void navigationOpensAnInstalledMapAppAtTheShop() {
        // Registering a package under this name makes the map app appear installed to the package
        // manager, so the navigation choices can offer it.
        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        amap.applicationInfo = new ApplicationInfo();
        amap.applicationInfo.packageName = amap.packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(amap);

        WashShopInfoActivity activity = openShop("13800000044", 2);
        Svc.tap(activity, R.id.btn_navi);
        TestEnv.waitFor(() -> Svc.find(activity, "高德地图") != null);
        Svc.tap(Svc.find(activity, "高德地图"));
        String uri = shadowOf(activity).getNextStartedActivity().getDataString();
        assertTrue(uri, uri.startsWith("androidamap://viewMap?"));
        // The URI must carry shop 2's coordinates, not the location saved for the user.
        assertTrue(uri, uri.contains("lat=39.9335&lon=116.447"));
    }
}
