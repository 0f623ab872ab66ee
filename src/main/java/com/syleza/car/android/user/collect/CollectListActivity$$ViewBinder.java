/*
 * Binds the collection screen's empty-state text, list and pull-to-refresh frame into a
 * CollectListActivity by resource id, casting each view to its field type. Unbind nulls all three
 * fields.
 */
package com.syleza.car.android.user.collect;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.syleza.car.android.R;
import com.syleza.car.android.base.ui.LoadMoreListView;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class CollectListActivity$$ViewBinder<T extends com.syleza.car.android.user.collect.CollectListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
    target.empty = finder.castView(view, R.id.empty, "field 'empty'");
    view = finder.findRequiredView(source, R.id.lv_collect, "field 'lvCollect'");
    target.lvCollect = finder.castView(view, R.id.lv_collect, "field 'lvCollect'");
    view = finder.findRequiredView(source, R.id.pf_refresh, "field 'pfRefresh'");
    target.pfRefresh = finder.castView(view, R.id.pf_refresh, "field 'pfRefresh'");
  }

  @Override
  public void unbind(T target) {
    target.empty = null;
    target.lvCollect = null;
    target.pfRefresh = null;
  }
}
