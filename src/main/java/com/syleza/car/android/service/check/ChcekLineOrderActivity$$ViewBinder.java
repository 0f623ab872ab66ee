/*
 * Butter Knife view binder for ChcekLineOrderActivity. bind resolves twelve views by resource ID
 * and assigns each one to the matching package-visible field of the activity. unbind sets the same
 * fields back to null. The activity calls ButterKnife.bind right after setContentView, so every
 * lookup runs against that inflated layout.
 */
package com.syleza.car.android.service.check;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.syleza.car.android.R;

public class ChcekLineOrderActivity$$ViewBinder<T extends ChcekLineOrderActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair of steps follows the same pattern. findRequiredView fails, naming the field, when
    // the ID is absent from the layout, and castView fails the same way when the found view is not
    // of the field's declared type. A layout change that drops or retypes any of these views
    // therefore breaks binding at screen start rather than later.
    view = finder.findRequiredView(source, R.id.tv_line_name, "field 'tvLineName'");
    target.tvLineName = finder.castView(view, R.id.tv_line_name, "field 'tvLineName'");
    view = finder.findRequiredView(source, R.id.layout_line, "field 'layoutLine'");
    target.layoutLine = finder.castView(view, R.id.layout_line, "field 'layoutLine'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.layout_time, "field 'layoutTime'");
    target.layoutTime = finder.castView(view, R.id.layout_time, "field 'layoutTime'");
    view = finder.findRequiredView(source, R.id.et_contacter, "field 'etContacter'");
    target.etContacter = finder.castView(view, R.id.et_contacter, "field 'etContacter'");
    view = finder.findRequiredView(source, R.id.layout_contacter, "field 'layoutContacter'");
    target.layoutContacter = finder.castView(view, R.id.layout_contacter, "field 'layoutContacter'");
    view = finder.findRequiredView(source, R.id.et_mobile, "field 'etMobile'");
    target.etMobile = finder.castView(view, R.id.et_mobile, "field 'etMobile'");
    view = finder.findRequiredView(source, R.id.layout_mobile, "field 'layoutMobile'");
    target.layoutMobile = finder.castView(view, R.id.layout_mobile, "field 'layoutMobile'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel'");
    target.tvCancel = finder.castView(view, R.id.tv_cancel, "field 'tvCancel'");
    view = finder.findRequiredView(source, R.id.tv_pay, "field 'tvPay'");
    target.tvPay = finder.castView(view, R.id.tv_pay, "field 'tvPay'");
    view = finder.findRequiredView(source, R.id.layout_bottom, "field 'layoutBottom'");
    target.layoutBottom = finder.castView(view, R.id.layout_bottom, "field 'layoutBottom'");
  }

  /**
   * Clears every field that bind set, so the activity holds no references to the views after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.tvLineName = null;
    target.layoutLine = null;
    target.tvTime = null;
    target.layoutTime = null;
    target.etContacter = null;
    target.layoutContacter = null;
    target.etMobile = null;
    target.layoutMobile = null;
    target.tvPrice = null;
    target.tvCancel = null;
    target.tvPay = null;
    target.layoutBottom = null;
  }
}
