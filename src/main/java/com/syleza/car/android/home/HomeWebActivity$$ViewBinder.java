/*
 * Binds the activity's imgWeb and webview fields to the views with ids img_web and webview inside
 * the source. Each lookup is required, and unbind sets both fields back to null.
 */
package com.syleza.car.android.home;

import android.view.View;

import com.syleza.car.android.R;

public class HomeWebActivity$$ViewBinder<T extends com.syleza.car.android.home.HomeWebActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_web, "field 'imgWeb'");
    target.imgWeb = finder.castView(view, R.id.img_web, "field 'imgWeb'");
    view = finder.findRequiredView(source, R.id.webview, "field 'webview'");
    target.webview = finder.castView(view, R.id.webview, "field 'webview'");
  }

  /**
   * Drops both view references.
   */
  @Override public void unbind(T target) {
    target.imgWeb = null;
    target.webview = null;
  }
}
