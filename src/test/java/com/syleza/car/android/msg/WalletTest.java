/*
 * Robolectric tests of the wallet screens, signed in as different test phone numbers. They cover
 * the wallet page's title, balance and links, the three-tab record list with its date filter, the
 * record list when a tab's view is rebuilt or the screen is destroyed early, and the filter
 * screen's date checks. Each test builds its activity with setup() and drives it with Msg clicks
 * and TestEnv waits. It then reads the activities that screen launched from the Robolectric
 * shadow; the started helper takes those intents off its queue one at a time.
 */
package com.syleza.car.android.msg;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.bigkoo.pickerview.lib.WheelView;
import com.syleza.car.android.DefaultWebActivity;
import com.syleza.car.android.R;
import com.syleza.car.android.TestEnv;
import com.syleza.car.android.base.tools.DateFormatUtils;
import com.syleza.car.android.user.wallet.WalletActivity;
import com.syleza.car.android.user.wallet.WalletFilterActivity;
import com.syleza.car.android.user.wallet.WalletRecordActivity;
import com.syleza.car.android.user.zxing.CodeScanActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    @Before
    public void setUp() {
        // Runs before every test for its effect only; the returned server is not kept here.
        TestEnv.server();
    }

    private static String started(Activity activity) {
        // Robolectric's getNextStartedActivity removes the intent it returns, so a second call
        // sees the next launch. If nothing was launched it returns null and this line throws.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void theWalletShowsTheBalanceAndOpensRecordsRedPacketsAndTheScanForMerchantsOnly() {
        // Account 60 is the ordinary user: it shows a balance of 200.00, and its scan row is
        // hidden. Account 61 below shows the scan row.
        TestEnv.signIn("13800000060");
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        assertEquals("我的钱包", Msg.text(wallet.getWindow().getDecorView(), R.id.tv_title));
        assertEquals("¥200.00元", Msg.text(wallet.getWindow().getDecorView(), R.id.tv_amount));
        assertEquals(View.GONE, wallet.findViewById(R.id.layout_scan).getVisibility());
        Msg.click(wallet.findViewById(R.id.layout_record));
        assertEquals(WalletRecordActivity.class.getName(), started(wallet));
        Msg.click(wallet.findViewById(R.id.tv_tips));
        Intent tips = shadowOf(wallet).getNextStartedActivity();
        assertEquals(DefaultWebActivity.class.getName(), tips.getComponent().getClassName());
        // Besides the target class, the tips link passes the int extra tagType; -1 is only the
        // default that makes a missing extra fail.
        assertEquals(2, tips.getIntExtra("tagType", -1));

        // Signing in again before building a second wallet activity makes the same screen read the
        // other account, whose scan row is visible and opens the code scanner.
        TestEnv.signIn("13800000061");
        WalletActivity merchant = Robolectric.buildActivity(WalletActivity.class).setup().get();
        assertEquals(View.VISIBLE, merchant.findViewById(R.id.layout_scan).getVisibility());
        Msg.click(merchant.findViewById(R.id.layout_scan));
        assertEquals(CodeScanActivity.class.getName(), started(merchant));
    }

    @Test
    public void recordTabsPageTheirTypeAndTheDateFilterAppliesToEveryTab() {
        TestEnv.signIn("13800000060");
        WalletRecordActivity activity = Robolectric.buildActivity(WalletRecordActivity.class).setup().get();
        // Each tab is a child of this layout, at index 0, 1 and 2. Each tab's fragment owns its
        // own lv_record list, and these are collected in tab order.
        ViewGroup tabs = (LinearLayout) activity.findViewById(R.id.layout_tabs);
        assertEquals("付款", Msg.text(tabs.getChildAt(0), R.id.tv_type));
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        ListView[] lists = new ListView[3];
        for (int i = 0; i < 3; i++) {
            lists[i] = (ListView) fragments.get(i).getView().findViewById(R.id.lv_record);
        }
        // Only the first tab is waited on before any click. The second tab's rows are waited for
        // after its tab is clicked.
        Msg.waitRows(lists[0], 5);
        View first = lists[0].getAdapter().getView(0, null, lists[0]);
        assertEquals("洗车付款 东城精洗坊", Msg.text(first, R.id.tv_action));
        assertEquals("¥30.00", Msg.text(first, R.id.tv_amount));
        Msg.click(tabs.getChildAt(1));
        Msg.waitRows(lists[1], 2);
        // the headers close after each load
        TestEnv.idle(1000);

        Msg.click(activity.findViewById(R.id.tv_menu));
        // The filter screen is launched for a result, so the returned IntentForResult can be
        // answered with receiveResult.
        ShadowActivity.IntentForResult filter = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(WalletFilterActivity.class.getName(), filter.intent.getComponent().getClassName());
        Intent week = new Intent();
        // seconds gives epoch seconds, not milliseconds, and these two days span seven days
        // inclusive. The result is handed back as RESULT_OK, just as the filter screen would.
        week.putExtra(WalletRecordActivity.DATE_START, seconds(2025, 3, 3));
        week.putExtra(WalletRecordActivity.DATE_END, seconds(2025, 3, 9));
        shadowOf(activity).receiveResult(filter.intent, Activity.RESULT_OK, week);

        // After the filter result, both tabs that were already loaded are listed again with fewer
        // rows: 5 becomes 3 and 2 becomes 1.
        Msg.waitRows(lists[0], 3);
        Msg.waitRows(lists[1], 1);
        assertEquals("邀请奖励", Msg.text(lists[1].getAdapter().getView(0, null, lists[1]), R.id.tv_action));
        // The third tab is opened only after the filter was set. Its single row shows that a tab
        // loaded later also uses the chosen range.
        Msg.click(tabs.getChildAt(2));
        Msg.waitRows(lists[2], 1);
        assertEquals("注册红包", Msg.text(lists[2].getAdapter().getView(0, null, lists[2]), R.id.tv_action));
    }

    @Test
    public void aTabWhoseViewIsMadeAgainListsAgainAndAnEmptyTabLeftAtOnceIsNoCrash() {
        // Account 63 has no records, so every wait here is for zero rows.
        TestEnv.signIn("13800000063");
        ActivityController<WalletRecordActivity> controller = Robolectric.buildActivity(WalletRecordActivity.class).setup();
        FragmentManager manager = controller.get().getSupportFragmentManager();
        Fragment pay = manager.getFragments().get(0);
        Msg.waitRows((ListView) pay.getView().findViewById(R.id.lv_record), 0);
        TestEnv.idle(1000);
        // Detaching and reattaching the same fragment makes it create a new view. The second wait
        // reads lv_record from that new view, so it only passes once the rebuilt list has been
        // given an adapter again.
        manager.beginTransaction().detach(pay).attach(pay).commitNow();
        Msg.waitRows((ListView) pay.getView().findViewById(R.id.lv_record), 0);
        TestEnv.idle(1000);

        // The second tab is clicked and the activity is then destroyed at once, before that tab
        // can finish loading. The idle afterwards lets any pending work run against the destroyed
        // screen; the test passes if nothing throws.
        Msg.click(((ViewGroup) controller.get().findViewById(R.id.layout_tabs)).getChildAt(1));
        controller.pause().stop().destroy();
        TestEnv.idle(600);
    }

    @Test
    public void theFilterNeedsAStartAndAnEndNotBeforeIt() {
        TestEnv.signIn("13800000060");
        WalletFilterActivity activity = Robolectric.buildActivity(WalletFilterActivity.class).setup().get();
        View submit = activity.findViewById(R.id.btn_submit);
        Msg.click(submit);
        // The toasts follow the checks in order: no start date, then no end date, then an end set
        // a year before the start.
        assertEquals("请选择开始日期", ShadowToast.getTextOfLatestToast());
        pick(activity, R.id.layout_start, 0);
        Msg.click(submit);
        assertEquals("请选择结束日期", ShadowToast.getTextOfLatestToast());
        pick(activity, R.id.layout_end, -1);
        Msg.click(submit);
        assertEquals("结束日期必须晚于开始日期", ShadowToast.getTextOfLatestToast());
        // With start and end on the same day the submit is accepted, so an end equal to the start
        // counts as not before it.
        pick(activity, R.id.layout_end, 0);
        Msg.click(submit);

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        String today = DateFormatUtils.getFormatDate(Calendar.getInstance().getTime());
        assertEquals(today, Msg.text(activity.getWindow().getDecorView(), R.id.tv_start));
        // The result carries both dates as long extras. They are formatted back to day strings, so
        // only the day is compared and not the time of day.
        assertEquals(today, DateFormatUtils.getFormatDate(result.getLongExtra(WalletRecordActivity.DATE_START, 0)));
        assertEquals(today, DateFormatUtils.getFormatDate(result.getLongExtra(WalletRecordActivity.DATE_END, 0)));
    }

    /** Opens the date picker of the row, turns its year wheel to this year moved by years and confirms. */
    private static void pick(Activity activity, int row, int years) {
        Msg.click(activity.findViewById(row));
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        // The date picker is taken to be the view added last on top of the activity's content.
        View picker = content.getChildAt(content.getChildCount() - 1);
        WheelView year = Msg.find(picker, WheelView.class).get(0);
        String label = (Calendar.getInstance().get(Calendar.YEAR) + years) + "年";
        // Finds the wheel item whose label is the wanted year followed by 年, e.g. this year minus
        // one for years = -1. If no label matches, the wheel keeps its current year.
        for (int i = 0; i < year.getAdapter().getItemsCount(); i++) {
            if (label.equals(year.getAdapter().getItem(i))) {
                year.setCurrentItem(i);
            }
        }
        Msg.withText(picker, "确定").performClick();
    }

    private static long seconds(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        // clear() resets all fields, including the time of day, so the result is local midnight.
        // The month is 1-based here but 0-based in Calendar, hence month - 1; dividing by 1000
        // turns milliseconds into seconds.
        calendar.clear();
        calendar.set(year, month - 1, day);
        return calendar.getTimeInMillis() / 1000;
    }
}
