/*
 * Connects a WalletFilterActivity to the five views of its layout and lets them go again. bind
 * looks up each view by id through the ButterKnife finder and casts it to its field's type,
 * failing with the field name if an id is missing. unbind nulls the same five fields.
 */
package com.syleza.car.android.user.wallet;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.syleza.car.android.R;

public class WalletFilterActivity$$ViewBinder<T extends WalletFilterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_start, "field 'tvStart'");
    target.tvStart = finder.castView(view, R.id.tv_start, "field 'tvStart'");
    view = finder.findRequiredView(source, R.id.layout_start, "field 'layoutStart'");
    target.layoutStart = finder.castView(view, R.id.layout_start, "field 'layoutStart'");
    view = finder.findRequiredView(source, R.id.tv_end, "field 'tvEnd'");
    target.tvEnd = finder.castView(view, R.id.tv_end, "field 'tvEnd'");
    view = finder.findRequiredView(source, R.id.layout_end, "field 'layoutEnd'");
    target.layoutEnd = finder.castView(view, R.id.layout_end, "field 'layoutEnd'");
    // The submit button is looked up the same way as the layouts and text views, and cast to
    // Button.
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit'");
    target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
  }

  /**
   * Clearing these fields keeps the binder from holding views after the activity is done with
   * them.
   */
  @Override public void unbind(T target) {
    target.tvStart = null;
    target.layoutStart = null;
    target.tvEnd = null;
    target.layoutEnd = null;
    target.btnSubmit = null;
  }
}
