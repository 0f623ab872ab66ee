/*
 * Fills the three view fields of CollectAdapter.ViewHolder by looking up each id in the row and
 * casting it to the field's type; unbind sets them back to null. ButterKnife.bind reaches this
 * class through the holder's name followed by $$ViewBinder.
 */
package com.syleza.car.android.user.collect;

import android.view.View;

import butterknife.ButterKnife;

import com.syleza.car.android.R;

public class CollectAdapter$ViewHolder$$ViewBinder<T extends CollectAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws, naming the field, when the row lacks the id.
        view = finder.findRequiredView(source, R.id.img, "field 'img'");
        target.img = finder.castView(view, R.id.img, "field 'img'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
        target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    }

    @Override public void unbind(T target) {
        target.img = null;
        target.tvTitle = null;
        target.tvPrice = null;
    }
}
