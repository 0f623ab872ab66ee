/*
 * Butter Knife view binder for CheckAutoOrderActivity. bind looks up eight views by resource ID
 * and assigns them to the activity's package-visible fields, and unbind nulls the same fields. It
 * runs from ButterKnife.bind, which the activity calls right after setting its layout.
 */
package com.syleza.car.android.service.check;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.syleza.car.android.R;

public class CheckAutoOrderActivity$$ViewBinder<T extends CheckAutoOrderActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the field description if the ID is missing, and castView fails
    // if the view is not the field's type. A layout mismatch therefore stops binding immediately.
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_mobile, "field 'tvMobile'");
    target.tvMobile = finder.castView(view, R.id.tv_mobile, "field 'tvMobile'");
    view = finder.findRequiredView(source, R.id.tv_detail, "field 'tvDetail'");
    target.tvDetail = finder.castView(view, R.id.tv_detail, "field 'tvDetail'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tv_date, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel'");
    target.tvCancel = finder.castView(view, R.id.tv_cancel, "field 'tvCancel'");
    view = finder.findRequiredView(source, R.id.tv_pay, "field 'tvPay'");
    target.tvPay = finder.castView(view, R.id.tv_pay, "field 'tvPay'");
    view = finder.findRequiredView(source, R.id.layout_bottom, "field 'layoutBottom'");
    target.layoutBottom = finder.castView(view, R.id.layout_bottom, "field 'layoutBottom'");
  }

  /**
   * Releases every view reference set in bind.
   */
  @Override public void unbind(T target) {
    target.tvName = null;
    target.tvMobile = null;
    target.tvDetail = null;
    target.tvDate = null;
    target.tvPrice = null;
    target.tvCancel = null;
    target.tvPay = null;
    target.layoutBottom = null;
  }
}
