/*
 * Binds the order list's empty-state text, load-more list and pull-to-refresh frame from the
 * layout into OrderListActivity's fields, and unbind nulls the same three. Any id missing from
 * source makes findRequiredView fail with the quoted field name.
 */
package com.syleza.car.android.order;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.syleza.car.android.R;
import com.syleza.car.android.base.ui.LoadMoreListView;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class OrderListActivity$$ViewBinder<T extends OrderListActivity> implements ButterKnife.ViewBinder<T> {
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
		target.empty = finder.castView(view, R.id.empty, "field 'empty'");
		view = finder.findRequiredView(source, R.id.lv_orders, "field 'lvOrders'");
		target.lvOrders = finder.castView(view, R.id.lv_orders, "field 'lvOrders'");
		view = finder.findRequiredView(source, R.id.pf_refresh, "field 'pfRefresh'");
		target.pfRefresh = finder.castView(view, R.id.pf_refresh, "field 'pfRefresh'");
	}

	/**
	 * Must mirror bind: every field set there is cleared here.
	 */
	@Override public void unbind(T target) {
		target.empty = null;
		target.lvOrders = null;
		target.pfRefresh = null;
	}
}
