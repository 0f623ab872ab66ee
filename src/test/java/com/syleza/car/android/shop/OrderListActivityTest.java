package com.syleza.car.android.shop;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;

import com.google.gson.JsonObject;
import com.syleza.car.android.R;
import com.syleza.car.android.TestEnv;
import com.syleza.car.android.base.ui.LoadMoreListView;
import com.syleza.car.android.insurance.InsuranceActionActivity;
import com.syleza.car.android.model.Order;
import com.syleza.car.android.order.OrderDetailActivity;
import com.syleza.car.android.order.OrderListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.HashSet;
import java.util.Set;

import apistub.State;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrderListActivityTest {

    private OrderListActivity activity;
    private LoadMoreListView list;

    @Before
    public void setUp() {
        // user 32 has twelve goods orders; an insurance order to pay, the newest, joins them here
        State state = TestEnv.server().state;
        synchronized (state) {
            if (state.find("insuranceOrders", "orderNumber", "BX2026003201") == null) {
                JsonObject insurance = new JsonObject();
                insurance.addProperty("id", 3201);
                insurance.addProperty("userId", 32);
                insurance.addProperty("orderNumber", "BX2026003201");
                insurance.addProperty("status", 1);
                insurance.addProperty("amount", 3650.0);
                insurance.addProperty("company", "平安保险");
                insurance.addProperty("insuranceBusinessDes", "车损险 三者险50万");
                insurance.addProperty("createdAt", 1790000000L);
                state.list("insuranceOrders").add(insurance);
            }
        }
        TestEnv.signIn("13800000032");
        activity = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        list = (LoadMoreListView) activity.findViewById(R.id.lv_orders);
        Shop.idle(150);
        Shop.waitFor(() -> rows() == 10);
    }

    private int rows() {
        ListAdapter adapter = list.getAdapter();
        return adapter == null ? -1 : adapter.getCount() - list.getFooterViewsCount();
    }

    @Test
    public void loadsTheNextPageOnce() {
        list.setSelection(list.getAdapter().getCount() - 1);
        Shop.idle(50);
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        Shop.idle(600);
        Shop.waitFor(() -> rows() == 13);
        Set<String> numbers = new HashSet<>();
        for (int i = 0; i < 13; i++) {
            numbers.add(Shop.text(list.getAdapter().getView(i, null, list), R.id.tv_numer));
        }
        assertEquals(13, numbers.size());
    }

    @Test
    public void anInsuranceOrderOpensItsPaymentAndAGoodsOrderItsDetail() {
        View insurance = list.getAdapter().getView(0, null, list);
        assertEquals("订单号：BX2026003201", Shop.text(insurance, R.id.tv_numer));
        assertEquals("平安保险", Shop.text(insurance, R.id.tv_company_name));
        assertEquals("待支付", Shop.text(insurance, R.id.tv_date));
        list.performItemClick(insurance, 0, 0);
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(InsuranceActionActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(1, pay.getIntExtra("tagType", 0));
        assertEquals("3201", pay.getStringExtra("tagOrderId"));

        View goods = list.getAdapter().getView(1, null, list);
        assertEquals("共计2件商品", Shop.text(goods, R.id.tv_count));
        list.performItemClick(goods, 1, 0);
        ShadowActivity.IntentForResult detail = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(OrderDetailActivity.class.getName(), detail.intent.getComponent().getClassName());
        assertEquals(3012, ((Order) detail.intent.getParcelableExtra("orderTag")).id);
    }
}
