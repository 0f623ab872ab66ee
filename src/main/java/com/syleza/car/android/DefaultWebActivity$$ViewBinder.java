/*
 * Copies the layout's web view and image view into a DefaultWebActivity's bound fields on bind,
 * failing with the quoted field name if either id is absent, and clears both fields on unbind.
 */
package com.syleza.car.android;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.ButterKnife;

public class DefaultWebActivity$$ViewBinder<T extends DefaultWebActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webview, "field 'webview'");
    target.webview = finder.castView(view, R.id.webview, "field 'webview'");
    view = finder.findRequiredView(source, R.id.img_web, "field 'imgWeb'");
    target.imgWeb = finder.castView(view, R.id.img_web, "field 'imgWeb'");
  }

  @Override public void unbind(T target) {
    target.webview = null;
    target.imgWeb = null;
  }
}
