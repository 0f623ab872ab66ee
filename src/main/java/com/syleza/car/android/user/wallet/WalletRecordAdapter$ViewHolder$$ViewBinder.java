/*
 * Binds tvAction, tvDate and tvAmount of WalletRecordAdapter.ViewHolder to the row's tv_action,
 * tv_date and tv_amount views, throwing an exception that names the field when an id is missing.
 * unbind clears the three fields to null. ButterKnife.bind reaches this class through the holder's
 * class name followed by $$ViewBinder.
 */
package com.syleza.car.android.user.wallet;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.syleza.car.android.R;

public class WalletRecordAdapter$ViewHolder$$ViewBinder<T extends WalletRecordAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_action, "field 'tvAction'");
    target.tvAction = finder.castView(view, R.id.tv_action, "field 'tvAction'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tv_date, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.tv_amount, "field 'tvAmount'");
    target.tvAmount = finder.castView(view, R.id.tv_amount, "field 'tvAmount'");
  }

  @Override public void unbind(T target) {
    target.tvAction = null;
    target.tvDate = null;
    target.tvAmount = null;
  }
}
