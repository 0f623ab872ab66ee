/*
 * Runs the delivery-address screens against the local API server, each test signing in the seeded
 * user whose addresses it needs. The tests cover listing, editing through the process screen and
 * deleting after a confirm dialog; the order in which an empty new address is rejected; the
 * ten-address limit; select mode, which returns the tapped address as a result; and closing with a
 * toast when no network is available. Results are checked both on screen and through Ui.find on
 * the server's data.
 */
package com.syleza.car.android.centre;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.syleza.car.android.R;
import com.syleza.car.android.TestEnv;
import com.syleza.car.android.base.tools.PreferenceUtils;
import com.syleza.car.android.model.DeliveryAddress;
import com.syleza.car.android.user.address.AddressListActivity;
import com.syleza.car.android.user.address.AddressProcessActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AddressTest {

    @Before
    public void setUp() {
        // Resets the app's static state and points api.root at the server; each test then signs in
        // its own user.
        TestEnv.server();
    }

    /**
     * A null intent gives the default launch; the select-mode test passes an intent carrying
     * TAG_FOR_SELECTED.
     */
    private AddressListActivity list(Intent intent) {
        return Robolectric.buildActivity(AddressListActivity.class, intent).setup().get();
    }

    @Test
    public void listsEditsAndDeletesAfterTheConfirm() {
        // This user's list drops to one row after the delete below, so it starts with two; the row
        // at index 1 is address 5002 and index 0 is 5001.
        TestEnv.signIn("13800000050");
        AddressListActivity list = list(null);
        ListView lv = (ListView) list.findViewById(R.id.lv_address);
        Ui.load(lv, 2);
        assertEquals("地址管理", Ui.title(list));
        assertEquals("周太太  女士", Ui.text(Ui.row(lv, 1), R.id.tv_name));
        assertEquals("北京市北京市东城区安定门外大街12号", Ui.text(Ui.row(lv, 1), R.id.tv_detail));

        Ui.click(Ui.row(lv, 1).findViewById(R.id.tv_edit));
        // The edit is started for a result; the same intent builds the process screen here and is
        // handed back in receiveResult below.
        ShadowActivity.IntentForResult edit = shadowOf(list).getNextStartedActivityForResult();
        AddressProcessActivity process = Robolectric.buildActivity(AddressProcessActivity.class, edit.intent).setup().get();
        assertEquals("修改地址", Ui.title(process));
        // The seeded address is a woman's, so the edit screen must open with the female option
        // checked.
        assertTrue(((RadioButton) process.findViewById(R.id.rb_female)).isChecked());
        EditText detail = (EditText) process.findViewById(R.id.et_detail);
        assertEquals("安定门外大街12号", detail.getText().toString());
        detail.setText("安定门外大街99号");
        Ui.menu(process);
        TestEnv.waitFor(process::isFinishing);
        assertEquals("地址修改成功", ShadowToast.getTextOfLatestToast());
        // Ui.find for address 5002 must carry the edited text, so the save reached the server and
        // not just the screen.
        assertEquals("安定门外大街99号", Ui.find("deliveryAddresses", "addressId", 5002).get("detailAddress").getAsString());

        // Delivers RESULT_OK to the list as if the edit screen had returned; the row text then has
        // to pick up the new detail.
        shadowOf(list).receiveResult(edit.intent, Activity.RESULT_OK, null);
        TestEnv.waitFor(() -> Ui.text(Ui.row(lv, 1), R.id.tv_detail).endsWith("99号"));

        Ui.click(Ui.row(lv, 1).findViewById(R.id.tv_delete));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定删除此配送地址么?", shadowOf(dialog).getMessage().toString());
        // Only the positive button deletes; the wait ends when the adapter is down from two rows
        // to one.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestEnv.waitFor(() -> lv.getAdapter().getCount() == 1);
        assertNull(Ui.find("deliveryAddresses", "addressId", 5002));
    }

    @Test
    public void addChecksNameAreaDetailAndMobileInTurn() {
        TestEnv.signIn("13800000057");
        AddressProcessActivity process = Robolectric.buildActivity(AddressProcessActivity.class).setup().get();
        assertEquals("新增地址", Ui.title(process));
        Ui.menu(process);
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) process.findViewById(R.id.et_name)).setText("卫八");
        Ui.menu(process);
        assertEquals("请选择配送地址", ShadowToast.getTextOfLatestToast());

        // The area picker is opened only after the localProvince preference holds a value.
        TestEnv.waitFor(() -> PreferenceUtils.getPrefString("localProvince", "").length() > 0);
        Ui.click(process.findViewById(R.id.layout_area));
        TextView area = (TextView) process.findViewById(R.id.tv_area);
        // The submit click is inside the condition, so it is retried on every waitFor round until
        // tv_area receives text.
        TestEnv.waitFor(() -> {
            Ui.click(process.findViewById(R.id.btnSubmit));
            return area.length() > 0;
        });
        Ui.menu(process);
        assertEquals("请输入详细地址", ShadowToast.getTextOfLatestToast());
        ((EditText) process.findViewById(R.id.et_detail)).setText("和平里北街8号");
        EditText mobile = (EditText) process.findViewById(R.id.et_mobile);
        // Ten digits ("1380000005") are refused with the mobile toast; the eleven-digit number
        // below is accepted.
        mobile.setText("1380000005");
        Ui.menu(process);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());

        mobile.setText("13800000057");
        Ui.menu(process);
        TestEnv.waitFor(process::isFinishing);
        assertEquals("地址添加成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(process).getResultCode());
        // The new record is expected under userId 57, the user signed in with mobile 13800000057.
        JsonObject added = Ui.find("deliveryAddresses", "userId", 57);
        assertEquals("卫八", added.get("name").getAsString());
        // The area label must equal province, city and district names joined with no separator.
        assertEquals(area.getText().toString(), added.get("provinceName").getAsString()
                + added.get("cityName").getAsString() + added.get("districtName").getAsString());
    }

    @Test
    public void theTenthAddressIsTheLast() {
        // This user is seeded with ten addresses, so the add menu must toast the limit and start
        // no screen.
        TestEnv.signIn("13800000051");
        AddressListActivity list = list(null);
        Ui.load((ListView) list.findViewById(R.id.lv_address), 10);
        Ui.menu(list);
        assertEquals("最多只能添加10条地址", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void inSelectModeATapReturnsTheAddress() {
        TestEnv.signIn("13800000050");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddressListActivity.class)
                .putExtra(AddressListActivity.TAG_FOR_SELECTED, true);
        AddressListActivity list = list(intent);
        ListView lv = (ListView) list.findViewById(R.id.lv_address);
        // Runs 600 ms of looper time before waiting for the first rows.
        TestEnv.idle(600);
        TestEnv.waitFor(() -> Ui.rows(lv) > 0);
        assertEquals("选择地址", Ui.title(list));
        // In select mode the tap finishes the list during the click, with the address returned
        // under TAG_ADDRESS.
        lv.performItemClick(Ui.row(lv, 0), 0, 0);
        assertTrue(list.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        DeliveryAddress address = shadowOf(list).getResultIntent().getParcelableExtra(AddressListActivity.TAG_ADDRESS);
        assertEquals(5001, address.addressId);
        assertEquals("和平里北街8号", address.detailAddress);
    }

    @Test
    public void aFailedLoadToastsAndCloses() {
        TestEnv.signIn("13800000050");
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the list fail its load; it must toast and finish by itself.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        AddressListActivity list = list(null);
        TestEnv.idle(600);
        TestEnv.waitFor(list::isFinishing);
        assertEquals("网络不可用，请检查网络设置", ShadowToast.getTextOfLatestToast());
    }
}
