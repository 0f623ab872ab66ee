/*
 * Fills a selection row holder's value text and check mark from the row view and clears them
 * again. bind runs when ButterKnife.bind is called with the row view as source. Each view is found
 * by id, cast and stored, and unbind nulls both fields.
 */
package com.syleza.car.android.shop.tool;

import android.view.View;

import butterknife.ButterKnife;

import com.syleza.car.android.R;

/**
 * Binds a selection row's value text and its check mark.
 */
public class SelectionAdapter$ViewHolder$$ViewBinder<T extends SelectionAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * Fails with the quoted field name if the row layout lacks either id.
     */
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_value, "field 'tvValue'");
        target.tvValue = finder.castView(view, R.id.tv_value, "field 'tvValue'");
        view = finder.findRequiredView(source, R.id.img_check, "field 'imgCheck'");
        target.imgCheck = finder.castView(view, R.id.img_check, "field 'imgCheck'");
    }

    @Override public void unbind(T target) {
        target.tvValue = null;
        target.imgCheck = null;
    }
}
