/*
 * Looks up the tip text, the two distance texts, the time text, both submit buttons and the
 * container layout by resource id and stores each in the matching field of the maintenance home
 * activity. Each lookup is required, so a layout without one of these seven ids fails during
 * binding instead of leaving a null field. unbind sets all seven fields back to null so the
 * activity stops referencing the views.
 */
package com.syleza.car.android.service.maintain;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.syleza.car.android.R;

public class MaitainHomeActivity$$ViewBinder<T extends MaitainHomeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The field names in the messages are used to describe which view could not be found or cast.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_tips, "field 'tvTips'");
    target.tvTips = finder.castView(view, R.id.tv_tips, "field 'tvTips'");
    view = finder.findRequiredView(source, R.id.tv_distance, "field 'tvDistance'");
    target.tvDistance = finder.castView(view, R.id.tv_distance, "field 'tvDistance'");
    view = finder.findRequiredView(source, R.id.tv_next_distance, "field 'tvNextDistance'");
    target.tvNextDistance = finder.castView(view, R.id.tv_next_distance, "field 'tvNextDistance'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit'");
    target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
    view = finder.findRequiredView(source, R.id.btn_submit_auto, "field 'btnSubmitAuto'");
    target.btnSubmitAuto = finder.castView(view, R.id.btn_submit_auto, "field 'btnSubmitAuto'");
    view = finder.findRequiredView(source, R.id.layout_container, "field 'layoutContainer'");
    target.layoutContainer = finder.castView(view, R.id.layout_container, "field 'layoutContainer'");
  }

  /**
   * Clears every field set in bind, in the same order.
   */
  @Override public void unbind(T target) {
    target.tvTips = null;
    target.tvDistance = null;
    target.tvNextDistance = null;
    target.tvTime = null;
    target.btnSubmit = null;
    target.btnSubmitAuto = null;
    target.layoutContainer = null;
  }
}
