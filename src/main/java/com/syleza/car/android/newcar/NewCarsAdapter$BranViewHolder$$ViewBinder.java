/*
 * Binds a BranViewHolder's image and two text views from a row view by id, and clears them in
 * unbind. Each lookup goes through findRequiredView, so an item layout without one of these ids
 * fails when the holder is created.
 */
package com.syleza.car.android.newcar;

import android.view.View;

import butterknife.ButterKnife;

import com.syleza.car.android.R;

public class NewCarsAdapter$BranViewHolder$$ViewBinder<T extends com.syleza.car.android.newcar.NewCarsAdapter.BranViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img, "field 'img'");
    target.img = finder.castView(view, R.id.img, "field 'img'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
  }

  @Override
  public void unbind(T target) {
    target.img = null;
    target.tvTitle = null;
    target.tvPrice = null;
  }
}
