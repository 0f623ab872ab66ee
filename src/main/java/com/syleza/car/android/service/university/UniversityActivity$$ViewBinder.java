/*
 * Connects UniversityActivity's tab row and container fields to views in the source. bind finds
 * each id, fails if it is absent, and casts the view to the field's type. unbind sets both fields
 * back to null.
 */
package com.syleza.car.android.service.university;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.syleza.car.android.R;

public class UniversityActivity$$ViewBinder<T extends com.syleza.car.android.service.university.UniversityActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name only serves to label the error raised when the id cannot be found.
    view = finder.findRequiredView(source, R.id.layout_tabs, "field 'layoutTabs'");
    target.layoutTabs = finder.castView(view, R.id.layout_tabs, "field 'layoutTabs'");
    view = finder.findRequiredView(source, R.id.layout_container, "field 'layoutContainer'");
    target.layoutContainer = finder.castView(view, R.id.layout_container, "field 'layoutContainer'");
  }

  @Override public void unbind(T target) {
    target.layoutTabs = null;
    target.layoutContainer = null;
  }
}
