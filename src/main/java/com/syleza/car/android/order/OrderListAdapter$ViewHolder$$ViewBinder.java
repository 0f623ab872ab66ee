/*
 * Copies the views of one order-list row into the fields of an OrderListAdapter.ViewHolder and
 * later clears them. bind is reached through ButterKnife.bind(this, view) in the holder's
 * constructor. Each field is found by its layout id and cast to the field's type, and unbind drops
 * every reference. Both methods cover the same nine fields, so adding a @Bind field to the holder
 * needs a matching line in each.
 */
package com.syleza.car.android.order;

import android.view.View;

import butterknife.ButterKnife;

import com.syleza.car.android.R;

// Generated code from Butter Knife. Do not modify!
public class OrderListAdapter$ViewHolder$$ViewBinder<T extends OrderListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the inflated row view. findRequiredView fails with an error naming the field if the
   * id is absent, so a row layout missing any of these ids breaks at bind time rather than later
   * in getView.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_numer, "field 'tvNumer'");
    target.tvNumer = finder.castView(view, R.id.tv_numer, "field 'tvNumer'");
    view = finder.findRequiredView(source, R.id.tv_total, "field 'tvTotal'");
    target.tvTotal = finder.castView(view, R.id.tv_total, "field 'tvTotal'");
    view = finder.findRequiredView(source, R.id.layout_img, "field 'layoutImg'");
    target.layoutImg = finder.castView(view, R.id.layout_img, "field 'layoutImg'");
    view = finder.findRequiredView(source, R.id.layout_img_body, "field 'layoutImgBody'");
    target.layoutImgBody = finder.castView(view, R.id.layout_img_body, "field 'layoutImgBody'");
    view = finder.findRequiredView(source, R.id.tv_company_name, "field 'tvCompanyName'");
    target.tvCompanyName = finder.castView(view, R.id.tv_company_name, "field 'tvCompanyName'");
    view = finder.findRequiredView(source, R.id.tv_desc, "field 'tvDesc'");
    target.tvDesc = finder.castView(view, R.id.tv_desc, "field 'tvDesc'");
    view = finder.findRequiredView(source, R.id.layout_insurance_body, "field 'layoutInsuranceBody'");
    target.layoutInsuranceBody = finder.castView(view, R.id.layout_insurance_body, "field 'layoutInsuranceBody'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tv_date, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.tv_count, "field 'tvCount'");
    target.tvCount = finder.castView(view, R.id.tv_count, "field 'tvCount'");
  }

  /**
   * Sets each field bound above back to null, so the holder stops referencing the row's views.
   */
  @Override public void unbind(T target) {
    target.tvNumer = null;
    target.tvTotal = null;
    target.layoutImg = null;
    target.layoutImgBody = null;
    target.tvCompanyName = null;
    target.tvDesc = null;
    target.layoutInsuranceBody = null;
    target.tvDate = null;
    target.tvCount = null;
  }
}
