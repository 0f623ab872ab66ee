/*
 * Connects MainActivity's container and layoutTab fields to their views by id in bind. unbind
 * clears both fields so the activity no longer holds the views.
 */
package com.syleza.car.android.main;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.syleza.car.android.R;

public class MainActivity$$ViewBinder<T extends com.syleza.car.android.main.MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView treats an id missing from the layout as an error rather than leaving the
    // field null.
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = finder.castView(view, R.id.container, "field 'container'");
    view = finder.findRequiredView(source, R.id.layout_tab, "field 'layoutTab'");
    target.layoutTab = finder.castView(view, R.id.layout_tab, "field 'layoutTab'");
  }

  @Override public void unbind(T target) {
    target.container = null;
    target.layoutTab = null;
  }
}
