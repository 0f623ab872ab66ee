/*
 * Fills the five view fields of a NewCarListActivity from its layout and clears them again. bind
 * looks up each id through the finder, which requires the view to exist, then casts it to the
 * field's declared type; the quoted string names the field for the finder's error report. unbind
 * nulls the same five fields, so the activity's fields must not be used after it.
 */
package com.syleza.car.android.newcar;

import android.view.View;

import butterknife.ButterKnife;

import com.syleza.car.android.R;

public class NewCarListActivity$$ViewBinder<T extends com.syleza.car.android.newcar.NewCarListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
    target.empty = finder.castView(view, R.id.empty, "field 'empty'");
    view = finder.findRequiredView(source, R.id.lv_car, "field 'lvCar'");
    target.lvCar = finder.castView(view, R.id.lv_car, "field 'lvCar'");
    view = finder.findRequiredView(source, R.id.pf_refresh, "field 'pfRefresh'");
    target.pfRefresh = finder.castView(view, R.id.pf_refresh, "field 'pfRefresh'");
    view = finder.findRequiredView(source, R.id.layoput_pinned, "field 'layoutPinned'");
    target.layoutPinned = finder.castView(view, R.id.layoput_pinned, "field 'layoutPinned'");
    view = finder.findRequiredView(source, R.id.layout_tab, "field 'layoutTab'");
    target.layoutTab = finder.castView(view, R.id.layout_tab, "field 'layoutTab'");
  }

  @Override
  public void unbind(T target) {
    target.empty = null;
    target.lvCar = null;
    target.pfRefresh = null;
    target.layoutPinned = null;
    target.layoutTab = null;
  }
}
