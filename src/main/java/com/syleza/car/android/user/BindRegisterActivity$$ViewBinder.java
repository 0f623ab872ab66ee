/*
 * Connects each annotated view field of the bind-registration screen to the view with the matching
 * id in the given source, and clears those fields again on unbind.
 */
package com.syleza.car.android.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.syleza.car.android.R;
import com.syleza.car.android.user.widget.AuthCodeLayout;

public class BindRegisterActivity$$ViewBinder<T extends BindRegisterActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id is looked up with findRequiredView, which reports the quoted field name if the layout
   * lacks that id, then cast to the field's declared type; the five fields are filled in
   * declaration order.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_area, "field 'tvArea'");
    target.tvArea = finder.castView(view, R.id.tv_area, "field 'tvArea'");
    view = finder.findRequiredView(source, R.id.et_mobile, "field 'etMobile'");
    target.etMobile = finder.castView(view, R.id.et_mobile, "field 'etMobile'");
    view = finder.findRequiredView(source, R.id.layout_auth, "field 'layoutAuth'");
    target.layoutAuth = finder.castView(view, R.id.layout_auth, "field 'layoutAuth'");
    view = finder.findRequiredView(source, R.id.layout_input, "field 'layoutInput'");
    target.layoutInput = finder.castView(view, R.id.layout_input, "field 'layoutInput'");
    view = finder.findRequiredView(source, R.id.btn_bind, "field 'btnBind'");
    target.btnBind = finder.castView(view, R.id.btn_bind, "field 'btnBind'");
  }

  /**
   * Only the five fields set in bind are nulled, so the activity stops holding its views after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.tvArea = null;
    target.etMobile = null;
    target.layoutAuth = null;
    target.layoutInput = null;
    target.btnBind = null;
  }
}
