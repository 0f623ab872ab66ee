/*
 * Butter Knife view binder for AgentHomeActivity. bind looks up each bound view in the source by
 * resource ID and stores it in the activity's package-visible field, and unbind clears those same
 * fields. Binding must run after the layout is set, because the lookups search the inflated views.
 */
package com.syleza.car.android.service.agent;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.syleza.car.android.R;

public class AgentHomeActivity$$ViewBinder<T extends AgentHomeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the layout has no view with this ID.
    // castView fails the same way if the view is not the field's type.
    view = finder.findRequiredView(source, R.id.banner, "field 'banner'");
    target.banner = finder.castView(view, R.id.banner, "field 'banner'");
    view = finder.findRequiredView(source, R.id.layout_news, "field 'layoutNews'");
    target.layoutNews = finder.castView(view, R.id.layout_news, "field 'layoutNews'");
    view = finder.findRequiredView(source, R.id.et_des, "field 'etDes'");
    target.etDes = finder.castView(view, R.id.et_des, "field 'etDes'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit'");
    target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
  }

  @Override public void unbind(T target) {
    target.banner = null;
    target.layoutNews = null;
    target.etDes = null;
    target.btnSubmit = null;
  }
}
