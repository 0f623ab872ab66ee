/*
 * Tests the inspection home screen, whose content depends on the signed-in user's orders on the
 * test server. `start` signs in and waits for the banner, so every check runs after the page has
 * loaded. The tests cover four cases. With no open orders, the booking buttons and menu open their
 * screens. An order awaiting payment sends the user straight to that order and closes home. A
 * booking under review hides the buttons behind a tip. A booking that is turned down while the
 * screen is paused brings the buttons back after resume.
 */
package com.syleza.car.android.svc;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.syleza.car.android.DefaultWebActivity;
import com.syleza.car.android.R;
import com.syleza.car.android.TestEnv;
import com.syleza.car.android.service.check.ChcekLineOrderActivity;
import com.syleza.car.android.service.check.CheckAutoOrderActivity;
import com.syleza.car.android.service.check.CheckHomeActivity;
import com.syleza.car.android.service.check.CheckLineActivity;
import com.syleza.car.android.service.maintain.MaintainAutoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import apistub.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CheckHomeTest {

    @Before
    public void setUp() {
        TestEnv.server();
    }

    private CheckHomeActivity start(String mobile) {
        TestEnv.signIn(mobile);
        CheckHomeActivity activity = Robolectric.buildActivity(CheckHomeActivity.class).setup().get();
        // A visible banner shows the home data has loaded, including the order check that can
        // redirect.
        TestEnv.waitFor(() -> activity.findViewById(R.id.banner).getVisibility() == View.VISIBLE);
        return activity;
    }

    @Test
    public void withNothingOpenPickupLineBookingAndTheRulesOpen() {
        CheckHomeActivity activity = start("13800000044");
        // With nothing open, the tip is hidden and the FAQ item from the server is listed.
        assertEquals(View.GONE, activity.findViewById(R.id.tv_tips).getVisibility());
        assertNotNull(Svc.find(activity, "年检需要准备哪些材料"));

        Svc.tap(activity, R.id.btn_submit_auto);
        Intent pickup = shadowOf(activity).getNextStartedActivity();
        assertEquals(MaintainAutoActivity.class.getName(), pickup.getComponent().getClassName());
        // The pickup button opens `MaintainAutoActivity` with `tagTYpe` set to 2.
        assertEquals(2, pickup.getIntExtra("tagTYpe", -1));

        Svc.tap(activity, R.id.btn_service);
        assertEquals(CheckLineActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        Svc.tap(activity, R.id.tv_menu);
        Intent rules = shadowOf(activity).getNextStartedActivity();
        assertEquals(DefaultWebActivity.class.getName(), rules.getComponent().getClassName());
        // The menu opens the rules page in `DefaultWebActivity` with `tagType` 6.
        assertEquals(6, rules.getIntExtra("tagType", -1));
    }

    @Test
    public void anOrderToPayOpensItsScreenAndTheHomeCloses() {
        // User 41's pending pickup order sends home to `CheckAutoOrderActivity` with notice id
        // 4101, and home finishes.
        CheckHomeActivity door = start("13800000041");
        Intent next = shadowOf(door).getNextStartedActivity();
        assertEquals(CheckAutoOrderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("4101", next.getStringExtra("tagNoticeId"));
        assertTrue(door.isFinishing());

        // User 42's pending line order goes to `ChcekLineOrderActivity` with notice id 4102
        // instead.
        CheckHomeActivity line = start("13800000042");
        next = shadowOf(line).getNextStartedActivity();
        assertEquals(ChcekLineOrderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("4102", next.getStringExtra("tagNoticeId"));
        assertTrue(line.isFinishing());
    }

    @Test
    public void aBookingUnderReviewShowsTheTipsInsteadOfTheButtons() {
        CheckHomeActivity activity = start("13800000045");
        // User 45 has a booking under review, so the tip text replaces both booking buttons.
        assertEquals("您的车辆代验申请已提交，请等待后台处理", Svc.text(activity, R.id.tv_tips));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_tips).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.btn_submit_auto).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.btn_service).getVisibility());
    }

    @Test
    public void aBookingTurnedDownWhileAwayBringsTheButtonsBack() {
        // Adds a status-0 line booking for user 44 straight into the server state, so the screen
        // opens with the tip showing.
        State state = TestEnv.server().state;
        JsonObject booking = new JsonObject();
        // The shared server state is edited only while holding its lock.
        synchronized (state) {
            booking.addProperty("id", state.nextId("checkLineOrders"));
            booking.addProperty("userId", 44);
            booking.addProperty("status", 0);
            state.list("checkLineOrders").add(booking);
        }
        TestEnv.signIn("13800000044");
        ActivityController<CheckHomeActivity> controller = Robolectric.buildActivity(CheckHomeActivity.class).setup();
        CheckHomeActivity activity = controller.get();
        TestEnv.waitFor(() -> activity.findViewById(R.id.tv_tips).getVisibility() == View.VISIBLE);

        synchronized (state) {
            // Status -1 is the turned-down booking the screen must notice when it returns.
            booking.addProperty("status", -1);
        }
        // Pause and resume make the screen query again, which hides the tip and shows both
        // buttons.
        controller.pause().resume();
        TestEnv.waitFor(() -> activity.findViewById(R.id.tv_tips).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_submit_auto).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_service).getVisibility());
    }
}
