/*
 * Finds each of the shop list screen's five views in the given source, casts it to the type of the
 * matching field on the target and assigns it. Unbinding clears the same five fields.
 */
package com.syleza.car.android.shop;

import android.view.View;

import butterknife.ButterKnife;

import com.syleza.car.android.R;

public class ShopListActivity$$ViewBinder<T extends ShopListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, naming the quoted field, when the id is absent, so the layout must
    // contain all five ids.
    view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
    target.empty = finder.castView(view, R.id.empty, "field 'empty'");
    view = finder.findRequiredView(source, R.id.lv_product, "field 'lvProduct'");
    target.lvProduct = finder.castView(view, R.id.lv_product, "field 'lvProduct'");
    view = finder.findRequiredView(source, R.id.pf_refresh, "field 'pfRefresh'");
    target.pfRefresh = finder.castView(view, R.id.pf_refresh, "field 'pfRefresh'");
    view = finder.findRequiredView(source, R.id.layout_pinned, "field 'layoutPinned'");
    target.layoutPinned = finder.castView(view, R.id.layout_pinned, "field 'layoutPinned'");
    view = finder.findRequiredView(source, R.id.layout_tab, "field 'layoutTab'");
    target.layoutTab = finder.castView(view, R.id.layout_tab, "field 'layoutTab'");
  }

  @Override
  public void unbind(T target) {
    // After unbind, any use of these fields meets null.
    target.empty = null;
    target.lvProduct = null;
    target.pfRefresh = null;
    target.layoutPinned = null;
    target.layoutTab = null;
  }
}
