/*
 * Binds and unbinds the four view fields of ChangeBindActivity. bind finds each view by id in the
 * source and casts it to the field's type, failing with the field's description if the view is
 * missing. unbind nulls the same four fields.
 */
package com.syleza.car.android.user.account;

import android.view.View;

import butterknife.ButterKnife;

import com.syleza.car.android.R;

public class ChangeBindActivity$$ViewBinder<T extends com.syleza.car.android.user.account.ChangeBindActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_mobile, "field 'etMobile'");
    target.etMobile = finder.castView(view, R.id.et_mobile, "field 'etMobile'");
    view = finder.findRequiredView(source, R.id.layout_auth, "field 'layoutAuth'");
    target.layoutAuth = finder.castView(view, R.id.layout_auth, "field 'layoutAuth'");
    view = finder.findRequiredView(source, R.id.layout_input, "field 'layoutInput'");
    target.layoutInput = finder.castView(view, R.id.layout_input, "field 'layoutInput'");
    view = finder.findRequiredView(source, R.id.btn_action, "field 'btnAction'");
    target.btnAction = finder.castView(view, R.id.btn_action, "field 'btnAction'");
  }

  /**
   * Keep this in step with bind: a field bound there but not cleared here stays referenced after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.etMobile = null;
    target.layoutAuth = null;
    target.layoutInput = null;
    target.btnAction = null;
  }
}
