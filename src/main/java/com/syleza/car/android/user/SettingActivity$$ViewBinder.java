/*
 * Connects SettingActivity's five view fields to its layout when ButterKnife.bind(this) in
 * onCreate runs, and clears them in unbind. Each id is looked up with findRequiredView and cast to
 * the field's type, so a layout missing one of them, or holding a different view class under that
 * id, fails during bind with a message naming the field.
 */
package com.syleza.car.android.user;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.syleza.car.android.R;

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_cache_size, "field 'tvCacheSize'");
    target.tvCacheSize = finder.castView(view, R.id.tv_cache_size, "field 'tvCacheSize'");
    view = finder.findRequiredView(source, R.id.layout_cache, "field 'layoutCache'");
    target.layoutCache = finder.castView(view, R.id.layout_cache, "field 'layoutCache'");
    view = finder.findRequiredView(source, R.id.tv_version, "field 'tvVersion'");
    target.tvVersion = finder.castView(view, R.id.tv_version, "field 'tvVersion'");
    view = finder.findRequiredView(source, R.id.layout_version, "field 'layoutVersion'");
    target.layoutVersion = finder.castView(view, R.id.layout_version, "field 'layoutVersion'");
    view = finder.findRequiredView(source, R.id.btn_logout, "field 'btnLogout'");
    target.btnLogout = finder.castView(view, R.id.btn_logout, "field 'btnLogout'");
  }

  /**
   * Only nulls the fields; click listeners set in onPostCreate stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.tvCacheSize = null;
    target.layoutCache = null;
    target.tvVersion = null;
    target.layoutVersion = null;
    target.btnLogout = null;
  }
}
