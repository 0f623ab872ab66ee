/*
 * Connects CarConfigurationActivity's banner and configuration layout fields to their views by
 * resource id, and nulls them again on unbind. findRequiredView fails when an id is absent, using
 * the description string to name the field, and castView converts the found view to the field's
 * declared type.
 */
package com.syleza.car.android.newcar;

import android.view.View;

import com.syleza.car.android.R;

public class CarConfigurationActivity$$ViewBinder<T extends CarConfigurationActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.banner, "field 'banner'");
        target.banner = finder.castView(view, R.id.banner, "field 'banner'");
        view = finder.findRequiredView(source, R.id.layout_configuration, "field 'layoutConfiguration'");
        target.layoutConfiguration = finder.castView(view, R.id.layout_configuration, "field 'layoutConfiguration'");
    }

    @Override
    public void unbind(T target) {
        target.banner = null;
        target.layoutConfiguration = null;
    }
}
