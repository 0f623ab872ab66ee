/*
 * Connects MaintainMerchantInfoActivity's annotated fields to its views. bind finds each of the
 * six required ids in the source, casts it to the field's type and assigns it, and unbind sets the
 * same six fields to null.
 */
package com.syleza.car.android.service.maintain;

import android.view.View;

import butterknife.ButterKnife;

import com.syleza.car.android.R;

public class MaintainMerchantInfoActivity$$ViewBinder<T extends com.syleza.car.android.service.maintain.MaintainMerchantInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * A layout lacking any of these ids makes binding fail rather than leaving the field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.banner, "field 'banner'");
    target.banner = finder.castView(view, R.id.banner, "field 'banner'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.tv_disatance, "field 'tvDisatance'");
    target.tvDisatance = finder.castView(view, R.id.tv_disatance, "field 'tvDisatance'");
    view = finder.findRequiredView(source, R.id.btn_navi, "field 'btnNavi'");
    target.btnNavi = finder.castView(view, R.id.btn_navi, "field 'btnNavi'");
    view = finder.findRequiredView(source, R.id.tv_tag, "field 'tvTag'");
    target.tvTag = finder.castView(view, R.id.tv_tag, "field 'tvTag'");
    view = finder.findRequiredView(source, R.id.tv_des, "field 'tvDes'");
    target.tvDes = finder.castView(view, R.id.tv_des, "field 'tvDes'");
  }

  /**
   * Releasing the references lets the views go once the screen no longer needs them.
   */
  @Override public void unbind(T target) {
    target.banner = null;
    target.tvAddress = null;
    target.tvDisatance = null;
    target.btnNavi = null;
    target.tvTag = null;
    target.tvDes = null;
  }
}
