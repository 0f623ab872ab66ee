/*
 * Copies the splash layout's image view into SpalashActiivty.imageView, failing with the field
 * name if the id is absent, and clears it on unbind.
 */
package com.syleza.car.android;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

public class SpalashActiivty$$ViewBinder<T extends SpalashActiivty> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imageView, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.imageView, "field 'imageView'");
  }

  @Override public void unbind(T target) {
    target.imageView = null;
  }
}
