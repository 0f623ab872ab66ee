/*
 * Looks up the five views that CheckHomeActivity uses by their ids and assigns them to the
 * activity's fields. Binding stops on the first missing view, because findRequiredView throws when
 * a layout lacks one of these ids. castView then converts each view to the type of the field it is
 * assigned to.
 */
package com.syleza.car.android.service.check;

import android.view.View;

import butterknife.ButterKnife;

import com.syleza.car.android.R;

public class CheckHomeActivity$$ViewBinder<T extends com.syleza.car.android.service.check.CheckHomeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.banner, "field 'banner'");
    target.banner = finder.castView(view, R.id.banner, "field 'banner'");
    view = finder.findRequiredView(source, R.id.layout_news, "field 'layoutNews'");
    target.layoutNews = finder.castView(view, R.id.layout_news, "field 'layoutNews'");
    view = finder.findRequiredView(source, R.id.btn_submit_auto, "field 'btnSubmitAuto'");
    target.btnSubmitAuto = finder.castView(view, R.id.btn_submit_auto, "field 'btnSubmitAuto'");
    view = finder.findRequiredView(source, R.id.btn_service, "field 'btnService'");
    target.btnService = finder.castView(view, R.id.btn_service, "field 'btnService'");
    view = finder.findRequiredView(source, R.id.tv_tips, "field 'tvTips'");
    target.tvTips = finder.castView(view, R.id.tv_tips, "field 'tvTips'");
  }

  /**
   * Nulls every field that bind set, so the activity holds no view references after it is unbound.
   */
  @Override public void unbind(T target) {
    target.banner = null;
    target.layoutNews = null;
    target.btnSubmitAuto = null;
    target.btnService = null;
    target.tvTips = null;
  }
}
