/*
 * Connects the three fields of WashShopsActivity to its layout: the empty-state text, the
 * load-more list and the pull-to-refresh frame. bind looks up each view by id, failing with the
 * quoted field name if the id is absent, and casts it to the field's type. unbind clears all three
 * references.
 */
package com.syleza.car.android.service.washcar;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.syleza.car.android.R;
import com.syleza.car.android.base.ui.LoadMoreListView;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class WashShopsActivity$$ViewBinder<T extends WashShopsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
    target.empty = finder.castView(view, R.id.empty, "field 'empty'");
    view = finder.findRequiredView(source, R.id.lv_shops, "field 'lvShops'");
    target.lvShops = finder.castView(view, R.id.lv_shops, "field 'lvShops'");
    view = finder.findRequiredView(source, R.id.pf_refresh, "field 'pfRefresh'");
    target.pfRefresh = finder.castView(view, R.id.pf_refresh, "field 'pfRefresh'");
  }

  @Override public void unbind(T target) {
    target.empty = null;
    target.lvShops = null;
    target.pfRefresh = null;
  }
}
