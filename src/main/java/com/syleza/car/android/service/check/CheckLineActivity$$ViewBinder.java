/*
 * Looks up the nine views that CheckLineActivity uses by their ids: the line row and its label,
 * the time row and its label, the contact and mobile rows, the two text inputs and the submit
 * button. Binding stops on the first missing view, because findRequiredView throws when a layout
 * lacks one of these ids. castView converts each view to the type of its field.
 */
package com.syleza.car.android.service.check;

import android.view.View;

import butterknife.ButterKnife;

import com.syleza.car.android.R;

public class CheckLineActivity$$ViewBinder<T extends com.syleza.car.android.service.check.CheckLineActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_line_name, "field 'tvLineName'");
    target.tvLineName = finder.castView(view, R.id.tv_line_name, "field 'tvLineName'");
    view = finder.findRequiredView(source, R.id.layout_line, "field 'layoutLine'");
    target.layoutLine = finder.castView(view, R.id.layout_line, "field 'layoutLine'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.layout_time, "field 'layoutTime'");
    target.layoutTime = finder.castView(view, R.id.layout_time, "field 'layoutTime'");
    view = finder.findRequiredView(source, R.id.layout_contacter, "field 'layoutContacter'");
    target.layoutContacter = finder.castView(view, R.id.layout_contacter, "field 'layoutContacter'");
    view = finder.findRequiredView(source, R.id.layout_mobile, "field 'layoutMobile'");
    target.layoutMobile = finder.castView(view, R.id.layout_mobile, "field 'layoutMobile'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit'");
    target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
    // The two EditText fields are bound like the other views; CheckLineActivity reads their text
    // only when the user submits.
    view = finder.findRequiredView(source, R.id.et_contacter, "field 'etContacter'");
    target.etContacter = finder.castView(view, R.id.et_contacter, "field 'etContacter'");
    view = finder.findRequiredView(source, R.id.et_mobile, "field 'etMobile'");
    target.etMobile = finder.castView(view, R.id.et_mobile, "field 'etMobile'");
  }

  /**
   * Clears all nine references so the activity keeps no views after it is unbound.
   */
  @Override public void unbind(T target) {
    target.tvLineName = null;
    target.layoutLine = null;
    target.tvTime = null;
    target.layoutTime = null;
    target.layoutContacter = null;
    target.layoutMobile = null;
    target.btnSubmit = null;
    target.etContacter = null;
    target.etMobile = null;
  }
}
