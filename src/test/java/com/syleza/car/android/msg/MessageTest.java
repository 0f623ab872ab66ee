/*
 * Tests the message list screen's personal and public tabs against the server's messages store.
 * They drive DeleteLoadMoreListView through direct scroll calls, touch events and item clicks,
 * then read server records through Msg.item to see reads and deletes stored. Each test signs in,
 * builds MessageListActivity, and waits with Msg.waitRows until the wrapped adapter holds an exact
 * row count before acting. Rows are read with getView and a null convertView, so each call makes a
 * fresh row from the current data. The last test detaches the first tab mid-refresh and has no
 * assertion after that, so it passes as long as no late answer throws.
 */
package com.syleza.car.android.msg;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.gson.JsonPrimitive;
import com.syleza.car.android.R;
import com.syleza.car.android.TestEnv;
import com.syleza.car.android.base.ui.DeleteLoadMoreListView;
import com.syleza.car.android.service.check.CheckAutoOrderActivity;
import com.syleza.car.android.user.message.MessageListActivity;
import com.syleza.car.android.user.wallet.WalletActivity;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MessageTest {

    @Before
    public void setUp() {
        // Called only to make sure a server exists for the test. Its result is not kept.
        TestEnv.server();
    }

    private static DeleteLoadMoreListView list(Fragment fragment) {
        // The fragment must have a view. After detach, getView() gives the view made on re-attach,
        // which is why list() is called again after attach.
        return (DeleteLoadMoreListView) fragment.getView().findViewById(R.id.lv_message);
    }

    private static boolean readBy(int messageId, int userId) {
        // getAsJsonArray returns null when the message has no readBy, which is why the first test
        // waits for readBy before calling this.
        return Msg.item("messages", "id", messageId).getAsJsonArray("readBy").contains(new JsonPrimitive(userId));
    }

    @Test
    public void personalAndPublicTabsPageMarkReadAndOpenTheScreenOfTheType() {
        TestEnv.signIn("13800000060");
        MessageListActivity activity = Robolectric.buildActivity(MessageListActivity.class).setup().get();
        // The title is looked up from the window's decor view rather than from the activity.
        assertEquals("我的消息", Msg.text(activity.getWindow().getDecorView(), R.id.tv_title));
        // The list is taken once; index 0 is the personal tab and index 1 the public tab, and the
        // same objects are checked after switching tabs.
        List<Fragment> tabs = activity.getSupportFragmentManager().getFragments();
        DeleteLoadMoreListView personal = list(tabs.get(0));
        Msg.waitRows(personal, 10);
        View row = personal.getAdapter().getView(1, null, personal);
        assertEquals("车辆年检审核通过", Msg.text(row, R.id.tv_title));
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_unread).getVisibility());

        // the next page
        int count = personal.getAdapter().getCount();
        // Reports the last row as visible (first 0, count visible of count total). The idle scroll
        // state then lets the list ask for the next page.
        personal.onScroll(personal, 0, count, count);
        personal.onScrollStateChanged(personal, DeleteLoadMoreListView.OnScrollListener.SCROLL_STATE_IDLE);
        TestEnv.idle(600);
        // Waits for exactly 11 rows, so the second page must add a single message.
        Msg.waitRows(personal, 11);

        // an annual-inspection pass opens its order with the notice id as a String
        personal.performItemClick(row, 1, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CheckAutoOrderActivity.class.getName(), next.getComponent().getClassName());
        // The notice id is passed as the String "602".
        assertEquals("602", next.getStringExtra("tagNoticeId"));
        TestEnv.waitFor(() -> Msg.item("messages", "id", 602).has("readBy"));
        // User 60 is the account 13800000060 that signed in.
        assertTrue(readBy(602, 60));
        // A freshly made row reflects the read, so the unread mark is now hidden.
        assertEquals(View.INVISIBLE, personal.getAdapter().getView(1, null, personal).findViewById(R.id.tv_unread).getVisibility());

        // a red packet opens the wallet
        personal.performItemClick(personal.getAdapter().getView(2, null, personal), 2, 0);
        assertEquals(WalletActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Msg.click clears the view's tag before clicking, so the tab switch is not dropped by the
        // click guard.
        Msg.click(((LinearLayout) activity.findViewById(R.id.layout_tabs)).getChildAt(1));
        TestEnv.idle(10);
        assertTrue(tabs.get(0).isHidden());
        assertFalse(tabs.get(1).isHidden());
        DeleteLoadMoreListView common = list(tabs.get(1));
        Msg.waitRows(common, 2);
        assertEquals("春季保养活动", Msg.text(common.getAdapter().getView(0, null, common), R.id.tv_title));
    }

    @Test
    public void aSwipeDeletesAMessageAndItStaysDeleted() {
        TestEnv.signIn("13800000062");
        MessageListActivity activity = Robolectric.buildActivity(MessageListActivity.class).setup().get();
        DeleteLoadMoreListView personal = list(activity.getSupportFragmentManager().getFragments().get(0));
        Msg.waitRows(personal, 3);
        // Lets layout run, so getChildAt and the row's top and height have real values for the
        // swipe.
        TestEnv.idle(100);

        ViewGroup row = (ViewGroup) personal.getChildAt(0);
        assertEquals("红包到账", Msg.text(row, R.id.tv_title));
        // The touch starts 10 px inside the right edge, at the row's vertical middle.
        float x = personal.getWidth() - 10;
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // DOWN at t, MOVE 150 px left at t+50, UP at t+100: a leftward swipe that opens the row's
        // menu.
        personal.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        personal.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x - 150, y, 0));
        personal.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x - 150, y, 0));
        // The menu is the row's second child and only becomes visible after the swipe.
        ViewGroup menu = (ViewGroup) row.getChildAt(1);
        assertEquals(View.VISIBLE, menu.getVisibility());
        menu.getChildAt(0).performClick();

        // The row count drops from 3 to 2 at once, before the server records the delete.
        assertEquals(2, Msg.rows(personal));
        TestEnv.waitFor(() -> Msg.item("messages", "id", 615).has("deletedBy"));

        // the pull-to-refresh header closes before the screen is opened again
        TestEnv.idle(1000);
        // A new activity loads from the server again, so the deleted message must stay out and
        // another title heads the list.
        MessageListActivity again = Robolectric.buildActivity(MessageListActivity.class).setup().get();
        DeleteLoadMoreListView reopened = list(again.getSupportFragmentManager().getFragments().get(0));
        Msg.waitRows(reopened, 2);
        assertEquals("系统通知", Msg.text(reopened.getAdapter().getView(0, null, reopened), R.id.tv_title));
    }

    @Test
    public void aTabWhoseViewIsMadeAgainListsAgainAndLateAnswersLeaveTheGoneViewAlone() {
        TestEnv.signIn("13800000060");
        MessageListActivity activity = Robolectric.buildActivity(MessageListActivity.class).setup().get();
        FragmentManager manager = activity.getSupportFragmentManager();
        Fragment personal = manager.getFragments().get(0);
        Msg.waitRows(list(personal), 10);
        TestEnv.idle(1000);

        // a list answer that comes after the view is gone
        ((PtrFrameLayout) personal.getView().findViewById(R.id.pf_refresh)).autoRefresh();
        manager.beginTransaction().detach(personal).commitNow();
        TestEnv.settle();
        manager.beginTransaction().attach(personal).commitNow();
        // list(personal) now reads the re-created view, which must fill again with 10 rows.
        Msg.waitRows(list(personal), 10);
        TestEnv.idle(200);
        TestEnv.settle();
        TestEnv.idle(1000);

        // a failed list request that ends after the view is gone
        System.setProperty("api.root", TestEnv.server().root() + "gone/");
        ((PtrFrameLayout) personal.getView().findViewById(R.id.pf_refresh)).autoRefresh();
        // The detach removes the view while the request to the failing path is still running.
        manager.beginTransaction().detach(personal).commitNow();
        TestEnv.settle();
        TestEnv.server(); // api.root back on the stand-in
    }
}
