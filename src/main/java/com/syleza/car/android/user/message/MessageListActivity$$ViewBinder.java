/*
 * Attaches MessageListActivity's tab row and fragment container fields to views found in a source,
 * and detaches them again.
 */
package com.syleza.car.android.user.message;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.syleza.car.android.R;

public class MessageListActivity$$ViewBinder<T extends com.syleza.car.android.user.message.MessageListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is filled by a required lookup by id followed by a cast to the field's type; the
   * quoted field name labels the finder's error when the id is missing.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_tabs, "field 'layoutTabs'");
    target.layoutTabs = finder.castView(view, R.id.layout_tabs, "field 'layoutTabs'");
    view = finder.findRequiredView(source, R.id.layout_container, "field 'layoutContainer'");
    target.layoutContainer = finder.castView(view, R.id.layout_container, "field 'layoutContainer'");
  }

  /**
   * Nulls both fields, so the activity must not touch them after unbinding.
   */
  @Override public void unbind(T target) {
    target.layoutTabs = null;
    target.layoutContainer = null;
  }
}
