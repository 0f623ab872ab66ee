/*
 * Robolectric tests of the product screen as account 35, adding products to the cart through its
 * add dialog. They cover a delivered product that needs an address picked from the address list,
 * and a self-pickup product whose address row opens an action sheet. They also cover an unknown
 * product, for which the screen closes. Results are read from the screen, toasts and the server's
 * shopCarts records.
 */
package com.syleza.car.android.shop;

import android.app.Dialog;
import android.content.Intent;

import com.baoyz.actionsheet.ActionSheet;
import com.google.gson.JsonObject;
import com.syleza.car.android.R;
import com.syleza.car.android.TestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ProductInfoActivityTest {

    @Before
    public void setUp() {
        TestEnv.signIn("13800000035");
    }

    private ProductInfoActivity open(int productId) {
        Intent intent = new Intent().putExtra(ProductInfoActivity.TAG_ID, productId);
        ProductInfoActivity activity = Robolectric.buildActivity(ProductInfoActivity.class, intent).setup().get();
        // Waits until the name is filled or the activity is finishing; the finishing check is what
        // ends the wait for an unknown product.
        TestEnv.waitFor(() -> activity.isFinishing() || !Shop.text(activity, R.id.tv_name).isEmpty());
        return activity;
    }

    /** Opens the add-to-cart dialog. */
    private static Dialog addDialog(ProductInfoActivity activity) {
        Shop.click(activity.findViewById(R.id.btn_add));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails right away if the add button did not open a dialog.
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void addsADeliveredProductWithItsAddress() {
        ProductInfoActivity activity = open(100);
        assertEquals("全合成机油 5W-30 4L", Shop.text(activity, R.id.tv_name));
        assertEquals("328.0元", Shop.text(activity, R.id.tv_price));
        assertEquals("配送", Shop.text(activity, R.id.tv_delivery));

        Dialog dialog = addDialog(activity);
        Shop.click(dialog.findViewById(R.id.tv_plus));
        Shop.click(dialog.findViewById(R.id.tv_plus));
        // Two plus clicks take the count from 1 to 3. Shop.click clears the per-view tag first, so
        // the second click is not dropped as too soon after the first.
        assertEquals("3", Shop.text(dialog.getWindow().getDecorView(), R.id.tv_count));
        Shop.click(dialog.findViewById(R.id.btn_add));
        // Without an address, adding a delivered product is refused with a toast, and the dialog
        // stays open.
        Shop.waitToast("请选择收货地址");

        Shop.click(dialog.findViewById(R.id.layout_address));
        Shop.pickAddress(activity);
        // The picked address appears both on the screen and in the dialog's name row.
        assertEquals("配送至：上海市上海市徐汇区肇嘉浜路300号", Shop.text(activity, R.id.tv_delivery));
        assertEquals("陈六  男士", Shop.text(dialog.getWindow().getDecorView(), R.id.tv_name));

        Shop.click(dialog.findViewById(R.id.btn_add));
        assertFalse(dialog.isShowing());
        Shop.waitToast("已加入购物车");
        JsonObject line = Shop.find("shopCarts", "userId", 35, "productId", 100);
        // The server's cart line for user 35 and product 100 holds the count 3 and the picked
        // street address. The screen's tv_msg then shows 3.
        assertEquals(3, line.get("amount").getAsInt());
        assertEquals("肇嘉浜路300号", line.get("detailAddress").getAsString());
        assertEquals("3", Shop.text(activity, R.id.tv_msg));
    }

    @Test
    public void aSelfPickupProductOffersTheWayToTheShop() {
        ProductInfoActivity activity = open(110);
        assertEquals("到店自提：上海市徐汇区龙华中路600号汽车用品店", Shop.text(activity, R.id.tv_delivery));
        Dialog dialog = addDialog(activity);
        Shop.click(dialog.findViewById(R.id.layout_address));
        // For a self-pickup product the address row closes the dialog and, after a short idle,
        // shows an ActionSheet fragment.
        assertFalse(dialog.isShowing());
        TestEnv.idle(10);
        assertTrue(activity.getSupportFragmentManager().getFragments().get(0) instanceof ActionSheet);

        dialog = addDialog(activity);
        Shop.click(dialog.findViewById(R.id.btn_add));
        Shop.waitToast("已加入购物车");
        // With no count change and no address, the item is still added, with amount 1.
        assertEquals(1, Shop.find("shopCarts", "userId", 35, "productId", 110).get("amount").getAsInt());
    }

    @Test
    public void anUnknownProductClosesWithTheServersMessage() {
        ProductInfoActivity activity = open(99999);
        Shop.waitToast("商品不存在");
        // The server's message for the missing product is shown as a toast, and the screen
        // finishes.
        assertTrue(activity.isFinishing());
    }
}
