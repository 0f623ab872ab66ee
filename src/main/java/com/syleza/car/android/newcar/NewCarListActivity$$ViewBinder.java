package com.syleza.car.android.newcar;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.syleza.car.android.R;
import com.syleza.car.android.base.ui.LoadMoreListView;
import com.syleza.car.android.base.ui.view.refresh.PtrRefreshLayout;

public class NewCarListActivity$$ViewBinder<T extends com.syleza.car.android.newcar.NewCarListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.empty, "field 'empty'");
    target.empty = (TextView) finder.castView(view, R.id.empty, "field 'empty'");
    view = (View) finder.findRequiredView(source, R.id.lv_car, "field 'lvCar'");
    target.lvCar = (LoadMoreListView) finder.castView(view, R.id.lv_car, "field 'lvCar'");
    view = (View) finder.findRequiredView(source, R.id.pf_refresh, "field 'pfRefresh'");
    target.pfRefresh = (PtrRefreshLayout) finder.castView(view, R.id.pf_refresh, "field 'pfRefresh'");
    // The resource id keeps the spelling layoput_pinned; the field is layoutPinned.
    view = (View) finder.findRequiredView(source, R.id.layoput_pinned, "field 'layoutPinned'");
    target.layoutPinned = (LinearLayout) finder.castView(view, R.id.layoput_pinned, "field 'layoutPinned'");
    view = (View) finder.findRequiredView(source, R.id.layout_tab, "field 'layoutTab'");
    target.layoutTab = (LinearLayout) finder.castView(view, R.id.layout_tab, "field 'layoutTab'");
  }

  /**
   * Drops all bound view references.
   */
  @Override
  public void unbind(T target) {
    target.empty = null;
    target.lvCar = null;
    target.pfRefresh = null;
    target.layoutPinned = null;
    target.layoutTab = null;
  }
}
