/*
 * Fills a shop row holder's image and three text fields from the row view and clears them again.
 * bind runs when the holder's constructor calls ButterKnife.bind. Each view is found by id, cast
 * to the field's type and stored. unbind nulls all four fields.
 */
package com.syleza.car.android.service.maintain;

import android.view.View;

import butterknife.ButterKnife;

import com.syleza.car.android.R;

// Generated code from Butter Knife. Do not modify!
public class MaintainMerchantAdapter$ViewHolder$$ViewBinder<T extends MaintainMerchantAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup fails with the quoted field name if the row layout lacks that id or the view has
   * another type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img, "field 'img'");
    target.img = finder.castView(view, R.id.img, "field 'img'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.tv_disatance, "field 'tvDisatance'");
    target.tvDisatance = finder.castView(view, R.id.tv_disatance, "field 'tvDisatance'");
  }

  @Override public void unbind(T target) {
    target.img = null;
    target.tvName = null;
    target.tvAddress = null;
    target.tvDisatance = null;
  }
}
