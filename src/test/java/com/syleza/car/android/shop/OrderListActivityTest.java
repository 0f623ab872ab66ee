/*
 * Robolectric tests of the order list for account 32, which mixes goods orders with one insurance
 * order awaiting payment. Each test starts from the first page of ten rows. The tests drive
 * load-more by selecting the last row and sending an idle scroll state by hand, drive
 * pull-to-refresh through the PtrFrameLayout, and read rows by building adapter views directly.
 * Row clicks are checked by the intent they launch.
 */
package com.syleza.car.android.shop;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;

import com.syleza.car.android.R;
import com.syleza.car.android.TestEnv;
import com.syleza.car.android.base.ui.LoadMoreListView;
import com.syleza.car.android.insurance.InsuranceActionActivity;
import com.syleza.car.android.model.Order;
import com.syleza.car.android.order.OrderDetailActivity;
import com.syleza.car.android.order.OrderListActivity;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrderListActivityTest {

    private OrderListActivity activity;
    private LoadMoreListView list;

    @Before
    public void setUp() {
        // user 32 has twelve goods orders and, the newest, an insurance order to pay
        TestEnv.signIn("13800000032");
        activity = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        list = (LoadMoreListView) activity.findViewById(R.id.lv_orders);
        // Ten is the size of the first page. The remaining three of the thirteen orders only come
        // with the next page.
        TestEnv.waitFor(() -> rows() == 10);
    }

    private int rows() {
        ListAdapter adapter = list.getAdapter();
        // Returns -1 while there is no adapter, so waitFor can poll without throwing. The
        // load-more footer is part of the adapter's count, so it is subtracted; with 10 orders and
        // one footer the count is 11 and this returns 10.
        return adapter == null ? -1 : adapter.getCount() - list.getFooterViewsCount();
    }

    @Test
    public void loadsTheNextPageOnce() {
        // Robolectric does not scroll by itself. The last item is selected, a short idle lets the
        // selection take effect, and the idle scroll state is then sent directly to trigger
        // load-more.
        list.setSelection(list.getAdapter().getCount() - 1);
        TestEnv.idle(50);
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        TestEnv.waitFor(() -> rows() == 13);
        Set<String> numbers = new HashSet<>();
        for (int i = 0; i < 13; i++) {
            numbers.add(Shop.text(list.getAdapter().getView(i, null, list), R.id.tv_numer));
        }
        // The set drops repeated order numbers. Thirteen distinct numbers in thirteen rows show
        // that no page was appended twice.
        assertEquals(13, numbers.size());
    }

    @Test
    public void aFailedLoadMoreOrRefreshStopsItsIndicator() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, a load fails with the no-network toast instead of reaching the
        // server.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        list.setSelection(list.getAdapter().getCount() - 1);
        TestEnv.idle(50);
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        Shop.waitToast("网络不可用，请检查网络设置");
        // No footer after the failure means the load-more indicator was removed.
        assertEquals(0, list.getFooterViewsCount());

        PtrFrameLayout refresh = (PtrFrameLayout) activity.findViewById(R.id.pf_refresh);
        // The toast is reset so the wait below needs a new toast from the refresh, not the one
        // left by load-more.
        ShadowToast.reset();
        refresh.autoRefresh();
        Shop.waitToast("网络不可用，请检查网络设置");
        // Gives the refresh header time to close before checking that it has stopped.
        TestEnv.idle(1500);
        assertFalse(refresh.isRefreshing());
    }

    @Test
    public void anInsuranceOrderOpensItsPaymentAndAGoodsOrderItsDetail() {
        // Row 0 is the newest order, the insurance one. Its click starts the insurance action
        // screen with tagType 1 and the order id as a string.
        View insurance = list.getAdapter().getView(0, null, list);
        assertEquals("订单号：2030", Shop.text(insurance, R.id.tv_numer));
        assertEquals("平安保险", Shop.text(insurance, R.id.tv_company_name));
        assertEquals("待支付", Shop.text(insurance, R.id.tv_date));
        list.performItemClick(insurance, 0, 0);
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(InsuranceActionActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(1, pay.getIntExtra("tagType", 0));
        assertEquals("2030", pay.getStringExtra("tagOrderId"));

        View goods = list.getAdapter().getView(1, null, list);
        assertEquals("共计2件商品", Shop.text(goods, R.id.tv_count));
        // A goods row opens the order detail for a result, passing the Order parcelable under
        // orderTag.
        list.performItemClick(goods, 1, 0);
        ShadowActivity.IntentForResult detail = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(OrderDetailActivity.class.getName(), detail.intent.getComponent().getClassName());
        assertEquals(3012, ((Order) detail.intent.getParcelableExtra("orderTag")).id);
    }
}
