/*
 * Connects MaintainAutoActivity's annotated fields to views in a given source. bind looks up each
 * of the ten ids, casts the view to the field's type and stores it, and unbind sets the same ten
 * fields back to null. The activity's field names and types and the layout ids must stay in step
 * with these lookups.
 */
package com.syleza.car.android.service.maintain;

import android.view.View;

import butterknife.ButterKnife;

import com.syleza.car.android.R;

public class MaintainAutoActivity$$ViewBinder<T extends com.syleza.car.android.service.maintain.MaintainAutoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a layout missing any of these ids makes binding fail instead of
   * leaving a field null. The description string names the field in that failure.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_address_tag, "field 'tvAddressTag'");
    target.tvAddressTag = finder.castView(view, R.id.tv_address_tag, "field 'tvAddressTag'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_mobile, "field 'tvMobile'");
    target.tvMobile = finder.castView(view, R.id.tv_mobile, "field 'tvMobile'");
    view = finder.findRequiredView(source, R.id.tv_detail, "field 'tvDetail'");
    target.tvDetail = finder.castView(view, R.id.tv_detail, "field 'tvDetail'");
    view = finder.findRequiredView(source, R.id.layout_address_item, "field 'layoutAddressItem'");
    target.layoutAddressItem = finder.castView(view, R.id.layout_address_item, "field 'layoutAddressItem'");
    view = finder.findRequiredView(source, R.id.layout_address, "field 'layoutAddress'");
    target.layoutAddress = finder.castView(view, R.id.layout_address, "field 'layoutAddress'");
    view = finder.findRequiredView(source, R.id.tv_time_tag, "field 'tvTimeTag'");
    target.tvTimeTag = finder.castView(view, R.id.tv_time_tag, "field 'tvTimeTag'");
    view = finder.findRequiredView(source, R.id.layout_time, "field 'layoutTime'");
    target.layoutTime = finder.castView(view, R.id.layout_time, "field 'layoutTime'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit'");
    target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
    view = finder.findRequiredView(source, R.id.tv_tag, "field 'tvTag'");
    target.tvTag = finder.castView(view, R.id.tv_tag, "field 'tvTag'");
  }

  /**
   * Clearing the fields drops the activity's references to its views, so they are not held after
   * the screen is torn down.
   */
  @Override public void unbind(T target) {
    target.tvAddressTag = null;
    target.tvName = null;
    target.tvMobile = null;
    target.tvDetail = null;
    target.layoutAddressItem = null;
    target.layoutAddress = null;
    target.tvTimeTag = null;
    target.layoutTime = null;
    target.btnSubmit = null;
    target.tvTag = null;
  }
}
