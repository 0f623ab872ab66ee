/*
 * Copies nine views of the order detail layout into the matching package-visible fields of an
 * OrderDetailActivity, and clears them again. bind looks up each id in source through
 * ButterKnife's Finder. unbind sets the same nine fields back to null, so a field added to one
 * method needs the same entry in the other.
 */
package com.syleza.car.android.order;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.syleza.car.android.R;

public class OrderDetailActivity$$ViewBinder<T extends OrderDetailActivity> implements ButterKnife.ViewBinder<T> {
	/**
	 * Each findRequiredView call fails with its quoted field description if the id is absent, and
	 * castView fails with it if the view is not the field's type, so a layout missing any of these
	 * ids stops binding at that field.
	 */
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.tv_order_number, "field 'tvOrderNumber'");
		target.tvOrderNumber = finder.castView(view, R.id.tv_order_number, "field 'tvOrderNumber'");
		view = finder.findRequiredView(source, R.id.tv_created_at, "field 'tvCreatedAt'");
		target.tvCreatedAt = finder.castView(view, R.id.tv_created_at, "field 'tvCreatedAt'");
		view = finder.findRequiredView(source, R.id.layout_items, "field 'layoutItems'");
		target.layoutItems = finder.castView(view, R.id.layout_items, "field 'layoutItems'");
		view = finder.findRequiredView(source, R.id.layout_insurance_recommend, "field 'layoutInsuranceRecommend'");
		target.layoutInsuranceRecommend = finder.castView(view, R.id.layout_insurance_recommend, "field 'layoutInsuranceRecommend'");
		view = finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'");
		target.tvStatus = finder.castView(view, R.id.tv_status, "field 'tvStatus'");
		view = finder.findRequiredView(source, R.id.tv_total, "field 'tvTotal'");
		target.tvTotal = finder.castView(view, R.id.tv_total, "field 'tvTotal'");
		view = finder.findRequiredView(source, R.id.btn_pay, "field 'btnPay'");
		target.btnPay = finder.castView(view, R.id.btn_pay, "field 'btnPay'");
		view = finder.findRequiredView(source, R.id.layout_bottom, "field 'layoutBottom'");
		target.layoutBottom = finder.castView(view, R.id.layout_bottom, "field 'layoutBottom'");
		view = finder.findRequiredView(source, R.id.tv_delivery_number, "field 'tvDeliveryNumber'");
		target.tvDeliveryNumber = finder.castView(view, R.id.tv_delivery_number, "field 'tvDeliveryNumber'");
	}

	/**
	 * Nulls every field that bind set, so the activity stops holding its views.
	 */
	@Override public void unbind(T target) {
		target.tvOrderNumber = null;
		target.tvCreatedAt = null;
		target.layoutItems = null;
		target.layoutInsuranceRecommend = null;
		target.tvStatus = null;
		target.tvTotal = null;
		target.btnPay = null;
		target.layoutBottom = null;
		target.tvDeliveryNumber = null;
	}
}
