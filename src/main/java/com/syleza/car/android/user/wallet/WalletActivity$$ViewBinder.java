/*
 * Connects a WalletActivity to the views of its layout and lets them go again. bind finds four
 * views by resource id through the ButterKnife finder, casts each to its field's type and stores
 * it on the target. unbind sets the same four fields back to null.
 */
package com.syleza.car.android.user.wallet;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.syleza.car.android.R;

public class WalletActivity$$ViewBinder<T extends WalletActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming "field 'tvAmount'" if the layout has no view
    // with this id, so a renamed id breaks bind rather than leaving a null field.
    view = finder.findRequiredView(source, R.id.tv_amount, "field 'tvAmount'");
    target.tvAmount = finder.castView(view, R.id.tv_amount, "field 'tvAmount'");
    view = finder.findRequiredView(source, R.id.layout_record, "field 'layoutRecord'");
    target.layoutRecord = finder.castView(view, R.id.layout_record, "field 'layoutRecord'");
    view = finder.findRequiredView(source, R.id.layout_scan, "field 'layoutScan'");
    target.layoutScan = finder.castView(view, R.id.layout_scan, "field 'layoutScan'");
    view = finder.findRequiredView(source, R.id.tv_tips, "field 'tvTips'");
    target.tvTips = finder.castView(view, R.id.tv_tips, "field 'tvTips'");
  }

  @Override public void unbind(T target) {
    // After this, any code still holding the activity sees null for these views.
    target.tvAmount = null;
    target.layoutRecord = null;
    target.layoutScan = null;
    target.tvTips = null;
  }
}
