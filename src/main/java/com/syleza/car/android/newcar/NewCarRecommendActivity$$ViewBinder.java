/*
 * Binds the brand name label, the two input fields and the submit button of a
 * NewCarRecommendActivity by id, and nulls them in unbind. findRequiredView demands that each id
 * exists in the layout, and castView converts the view to the field's type; the quoted names
 * appear only in the finder's error report.
 */
package com.syleza.car.android.newcar;

import android.view.View;

import butterknife.ButterKnife;

import com.syleza.car.android.R;

public class NewCarRecommendActivity$$ViewBinder<T extends com.syleza.car.android.newcar.NewCarRecommendActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.et_contacter, "field 'etContacter'");
    target.etContacter = finder.castView(view, R.id.et_contacter, "field 'etContacter'");
    view = finder.findRequiredView(source, R.id.et_mobile, "field 'etMobile'");
    target.etMobile = finder.castView(view, R.id.et_mobile, "field 'etMobile'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit'");
    target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
  }

  @Override
  public void unbind(T target) {
    target.tvName = null;
    target.etContacter = null;
    target.etMobile = null;
    target.btnSubmit = null;
  }
}
