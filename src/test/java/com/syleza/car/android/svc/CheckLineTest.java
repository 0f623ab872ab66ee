/*
 * Drives the inspection-line booking screen under Robolectric against the test server that
 * TestEnv.server() prepares before each test. Each test signs a user in through start and fills
 * the screen through pickLine and pickTime, which open the line list or the time picker, make a
 * choice and confirm. It then checks the toasts and the booking the server holds. Submission is
 * tried after each field is filled, so the toasts show the order in which fields are validated:
 * line, time, contact, then phone.
 */
package com.syleza.car.android.svc;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.bigkoo.pickerview.lib.WheelView;
import com.google.gson.JsonObject;
import com.syleza.car.android.R;
import com.syleza.car.android.TestEnv;
import com.syleza.car.android.service.check.CheckLineActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CheckLineTest {

    @Before
    public void setUp() {
        TestEnv.server();
    }

    /**
     * Depth-first walk that appends WheelViews in layout order; pickTime depends on that order
     * matching the picker's year, month, day, hour and minute wheels.
     */
    private static void wheels(View view, List<WheelView> out) {
        if (view instanceof WheelView) {
            out.add((WheelView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                wheels(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Opens the time picker, turns its year, month, day, hour and minute wheels and confirms. */
    private static void pickTime(CheckLineActivity activity, int... items) {
        Svc.tap(activity, R.id.layout_time);
        List<WheelView> wheels = new ArrayList<>();
        wheels(activity.getWindow().getDecorView(), wheels);
        // Item i goes to wheel i, so a shorter array leaves the later wheels where they were;
        // pickTime(activity, 1) moves only the year wheel, to its second entry.
        for (int i = 0; i < items.length; i++) {
            wheels.get(i).setCurrentItem(items[i]);
        }
        Svc.tap(Svc.find(activity, "确定"));
    }

    private static void pickLine(CheckLineActivity activity, String name) {
        Svc.tap(activity, R.id.layout_line);
        // The line list is filled asynchronously, so the tap waits until a view with that name is
        // shown.
        TestEnv.waitFor(() -> Svc.find(activity, name) != null);
        Svc.tap(Svc.find(activity, name));
    }

    private static CheckLineActivity start(String mobile) {
        // Sign-in happens before the activity is built, so the screen reads the signed-in user
        // when it is created.
        TestEnv.signIn(mobile);
        return Robolectric.buildActivity(CheckLineActivity.class).setup().get();
    }

    @Test
    public void eachFieldIsCheckedAndTheServerRecordsTheBooking() {
        CheckLineActivity activity = start("13800000040");
        Svc.tap(activity, R.id.btn_submit);
        Svc.waitForToast("请选择检测线");

        pickLine(activity, "朝阳安检中心");
        assertEquals("朝阳安检中心", Svc.text(activity, R.id.tv_line_name));
        Svc.tap(activity, R.id.btn_submit);
        Svc.waitForToast("请选择预约时间");

        // 1 January of this year, 00:00, is already past.
        pickTime(activity, 0, 0, 0, 0, 0);
        // A rejected time leaves the time field empty, which the next line checks.
        Svc.waitForToast("选选择合适的预约时间");
        assertEquals("", Svc.text(activity, R.id.tv_time));

        pickTime(activity, 1);
        String time = Svc.text(activity, R.id.tv_time);
        // Year item 1 is the year after the current one, so the chosen time is in the future
        // wherever the other wheels sit.
        assertTrue(time.startsWith((Calendar.getInstance().get(Calendar.YEAR) + 1) + "-"));
        Svc.tap(activity, R.id.btn_submit);
        Svc.waitForToast("请输入联系人");

        ((EditText) activity.findViewById(R.id.et_contacter)).setText("钱七");
        Svc.tap(activity, R.id.btn_submit);
        Svc.waitForToast("请输入联系人电话");

        ((EditText) activity.findViewById(R.id.et_mobile)).setText("13800000040");
        Svc.tap(activity, R.id.btn_submit);
        Svc.waitForToast("提交成功，等待后台处理");
        assertTrue(activity.isFinishing());
        // serverItem returns the last booking recorded for user 40; its line id, time string and
        // contact must match what was entered, and a new booking starts at status 0.
        JsonObject order = Svc.serverItem("checkLineOrders", "userId", 40);
        assertEquals(2, order.get("lineId").getAsInt());
        assertEquals(time, order.get("time").getAsString());
        assertEquals("钱七", order.get("contact").getAsString());
        assertEquals(0, order.get("status").getAsInt());
    }

    @Test
    public void onlyLinesInTheUsersCityAreOfferedAndASecondOpenBookingIsRefused() {
        CheckLineActivity activity = start("13800000045");
        Svc.tap(activity, R.id.layout_line);
        TestEnv.waitFor(() -> Svc.find(activity, "东城机动车检测场") != null);
        assertNotNull(Svc.find(activity, "朝阳安检中心"));
        // Only lines in the signed-in user's city are listed; a line from another city must be
        // absent.
        assertNull(Svc.find(activity, "黄浦机动车检测站"));
        Svc.tap(Svc.find(activity, "东城机动车检测场"));
        pickTime(activity, 1);
        ((EditText) activity.findViewById(R.id.et_contacter)).setText("王二");
        ((EditText) activity.findViewById(R.id.et_mobile)).setText("13800000045");
        Svc.tap(activity, R.id.btn_submit);
        Svc.waitForToast("您有未完成的车辆代验订单");
        assertFalse(activity.isFinishing());
        // After the refusal user 45 still has exactly one booking on the server, and the screen
        // stays open.
        assertEquals(1, Svc.serverList("checkLineOrders", "userId", 45).size());
    }
}
