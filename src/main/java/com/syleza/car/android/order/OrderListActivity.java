/*
 * Shows a paged, pull-to-refresh list of the user's orders and routes a tapped order to the
 * matching screen. A delayed autoRefresh starts the first fetch, and both refresh and load-more go
 * through getOrders. Its callback owns the shared state: orderList, the adapter created on the
 * first successful page, and pageNumber, the last page loaded. Shop orders open
 * OrderDetailActivity for a result, and a cancellation coming back removes the tapped row recorded
 * in deletePostion.
 */
package com.syleza.car.android.order;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.syleza.car.android.R;
import com.syleza.car.android.api.OrderListRequest;
import com.syleza.car.android.base.network.DataCallback;
import com.syleza.car.android.base.tools.RefreshUtils;
import com.syleza.car.android.base.tools.ToastUtils;
import com.syleza.car.android.base.ui.LoadMoreListView;
import com.syleza.car.android.base.ui.activity.BaseTitleActivity;
import com.syleza.car.android.insurance.InsuranceActionActivity;
import com.syleza.car.android.model.Envelope;
import com.syleza.car.android.model.Order;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;

public class OrderListActivity extends BaseTitleActivity implements LoadMoreListView.LoadMoreListener {
	@Bind(R.id.lv_orders)
	LoadMoreListView lvOrders;
	@Bind(R.id.pf_refresh)
	PtrFrameLayout pfRefresh;
	@Bind(R.id.empty)
	TextView empty;
	private ArrayList<Order> orderList;
	private OrderListAdapter orderListAdapter;
	private OrderListRequest orderListRequest;
	/**
	 * Last page merged into orderList; it advances only after a load-more succeeds, so a failed
	 * request asks for the same page again.
	 */
	private int pageNumber = 1;
	private static final int REQUEST_CODE = 17;
	public static final String ID = "tagID";
	/**
	 * Index of the last tapped row, set on every click and used by onActivityResult to drop that
	 * row.
	 */
	private int deletePostion;

	@Override
	public void onCreate() {
		setTitle("我的订单");
		setContentView(R.layout.activity_order_list);
		ButterKnife.bind(this);
	}

	@Override
	public void onPostCreate() {
		RefreshUtils.initRefreshStyle(this, pfRefresh);
		pfRefresh.setPtrHandler(new PtrHandler() {

			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				getOrders(true);
			}

			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
			}
		});
		// autoRefresh runs after a 100 ms delay and leads to onRefreshBegin, so page 1 loads
		// without the user pulling.
		pfRefresh.postDelayed(new Runnable() {

			@Override
			public void run() {
				pfRefresh.autoRefresh();
			}
		}, 100);
		lvOrders.setLoadMoreListener(this);
		lvOrders.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				deletePostion = position;
				if (orderList.get(position).type == 1) {// 保险不用请求详情
					// Started without a result, so returning from this screen never reaches the
					// row removal in onActivityResult.
					Intent passIntent = new Intent(OrderListActivity.this, InsuranceActionActivity.class);
					passIntent.putExtra("tagType", 1);
					passIntent.putExtra("tagOrderId", String.valueOf(orderList.get(position).id));
					passIntent.putExtra(OrderDetailActivity.TAG_ORDER, orderList.get(position));
					startActivity(passIntent);
				} else {
					Intent intent = new Intent(OrderListActivity.this, OrderDetailActivity.class);
					intent.putExtra(OrderDetailActivity.TAG_ORDER, orderList.get(position));
					startActivityForResult(intent, REQUEST_CODE);
				}
			}
		});
	}

	private void getOrders(final boolean isRefersh) {
		orderListRequest = new OrderListRequest(new DataCallback<Envelope<ArrayList<Order>>>() {

			@Override
			public void onSuccess(Envelope<ArrayList<Order>> data) {
				// Both loading indicators are stopped, whichever one started this request.
				pfRefresh.refreshComplete();
				lvOrders.onLoadMoreFinish();
				if (data.isSuccess(true)) {
					// The list and adapter are created on the first successful response, so
					// orderList stays null until then; checkEmpty allows for that.
					if (orderList == null) {
						orderList = new ArrayList<Order>();
						orderListAdapter = new OrderListAdapter(OrderListActivity.this, orderList);
						lvOrders.setAdapter(orderListAdapter);
					}
					if (isRefersh) {
						orderList.clear();
						pageNumber = 1;
					} else {
						pageNumber++;
					}
					orderList.addAll(data.data);
					orderListAdapter.notifyDataSetChanged();
					// Example with totalPage 3: a refresh leaves pageNumber at 1 and more pages
					// remain; the next load requests 2 and leaves 2, still more; the one after
					// requests 3 and turns load-more off, since 3 < 3 is false. A missing
					// pagination also means no more pages.
					if (data.pagenation != null) {
						lvOrders.setIsHasMore(pageNumber < data.pagenation.totalPage);
					} else {
						lvOrders.setIsHasMore(false);
					}
					checkEmpty();
				} else {
					ToastUtils.makeToast(data.getErrorMsg());
				}
			}

			@Override
			public void onError(int errorCode, String errorMsg) {
				pfRefresh.refreshComplete();
				lvOrders.onLoadMoreFinish();
				ToastUtils.makeToast(errorMsg);
			}
		});
		// A refresh always asks for page 1; load-more asks for the page after pageNumber, which
		// the callback then stores.
		orderListRequest.setPageNumber(isRefersh ? 1 : pageNumber + 1);
		orderListRequest.doRequest(null,true);
	}

	@Override
	public void whenDestroy() {

	}

	@Override
	public void onLoadMore() {
		getOrders(false);
	}

	private void checkEmpty() {
		if ((orderList == null || orderList.size() == 0)) {
			lvOrders.setVisibility(View.GONE);
			empty.setVisibility(View.VISIBLE);
		} else {
			lvOrders.setVisibility(View.VISIBLE);
			empty.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_CODE && RESULT_OK == resultCode) {
			// a cancelled order comes back without an intent
			boolean confirm = data != null && data.getBooleanExtra(OrderDetailActivity.TAG_CONFIRM, false);
			// A receipt confirmation sets TAG_CONFIRM and keeps the row, while a cancellation
			// returns RESULT_OK with no intent, so that row is removed.
			if (!confirm) {
				orderList.remove(deletePostion);
				orderListAdapter.notifyDataSetChanged();
			}
		}
	}
}
