/*
 * Binds the activity's layoutTabs field to the R.id.layout_tabs view, failing if it is missing,
 * and unbind sets it back to null.
 */
package com.syleza.car.android.user.wallet;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.syleza.car.android.R;

public class WalletRecordActivity$$ViewBinder<T extends WalletRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_tabs, "field 'layoutTabs'");
    target.layoutTabs = finder.castView(view, R.id.layout_tabs, "field 'layoutTabs'");
  }

  @Override public void unbind(T target) {
    target.layoutTabs = null;
  }
}
