/*
 * Looks up each of the six views the order confirmation screen uses by resource id in the given
 * source, casts it and stores it in the matching package-private field of the target. unbind
 * clears the same fields.
 */
package com.syleza.car.android.order;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.syleza.car.android.R;

/**
 * Auto-generated file. Do not modify!
 */
public class OrderConfirmActivity$$ViewBinder<T extends OrderConfirmActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field description when the id is absent from the
        // source, so binding stops at the first missing view.
        view = finder.findRequiredView(source, R.id.tv_order_number, "field 'tvOrderNumber'");
        target.tvOrderNumber = finder.castView(view, R.id.tv_order_number, "field 'tvOrderNumber'");
        view = finder.findRequiredView(source, R.id.layout_items, "field 'layoutItems'");
        target.layoutItems = finder.castView(view, R.id.layout_items, "field 'layoutItems'");
        view = finder.findRequiredView(source, R.id.tv_total, "field 'tvTotal'");
        target.tvTotal = finder.castView(view, R.id.tv_total, "field 'tvTotal'");
        view = finder.findRequiredView(source, R.id.btn_pay, "field 'btnPay'");
        target.btnPay = finder.castView(view, R.id.btn_pay, "field 'btnPay'");
        view = finder.findRequiredView(source, R.id.layout_bottom, "field 'layoutBottom'");
        target.layoutBottom = finder.castView(view, R.id.layout_bottom, "field 'layoutBottom'");
        view = finder.findRequiredView(source, R.id.tv_created_at, "field 'tvCreatedAt'");
        target.tvCreatedAt = finder.castView(view, R.id.tv_created_at, "field 'tvCreatedAt'");
    }

    @Override
    public void unbind(T target) {
        // Nulling every bound field drops the target's references to the views, so any use of them
        // after unbind sees null.
        target.tvOrderNumber = null;
        target.layoutItems = null;
        target.tvTotal = null;
        target.btnPay = null;
        target.layoutBottom = null;
        target.tvCreatedAt = null;
    }
}
