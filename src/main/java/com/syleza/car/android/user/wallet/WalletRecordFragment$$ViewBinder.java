/*
 * Binds the fragment's empty text view, its LoadMoreListView and its PtrFrameLayout from the root
 * view by resource id, failing with the field name when one is missing. unbind nulls all three
 * fields, which the fragment's request callbacks check before they touch the views.
 */
package com.syleza.car.android.user.wallet;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.syleza.car.android.R;
import com.syleza.car.android.base.ui.LoadMoreListView;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class WalletRecordFragment$$ViewBinder<T extends WalletRecordFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
    target.empty = finder.castView(view, R.id.empty, "field 'empty'");
    view = finder.findRequiredView(source, R.id.lv_record, "field 'lvRecord'");
    target.lvRecord = finder.castView(view, R.id.lv_record, "field 'lvRecord'");
    view = finder.findRequiredView(source, R.id.pf_refresh, "field 'pfRefresh'");
    target.pfRefresh = finder.castView(view, R.id.pf_refresh, "field 'pfRefresh'");
  }

  /**
   * WalletRecordFragment calls this from onDestroyView through ButterKnife.unbind.
   */
  @Override public void unbind(T target) {
    target.empty = null;
    target.lvRecord = null;
    target.pfRefresh = null;
  }
}
