/*
 * Binds the seven views of one shop-cart row into the adapter's ViewHolder fields through
 * ButterKnife, looking each id up in the row view and casting it to the field's type. unbind
 * clears those same fields again. Each required lookup fails at bind time if the row layout lacks
 * that id, naming the field in the message.
 */
package com.syleza.car.android.shop.shopcart;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.syleza.car.android.R;

public class ShopCartAdapter$ViewHolder$$ViewBinder<T extends com.syleza.car.android.shop.shopcart.ShopCartAdapter.ViewHolder> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // A single local holds each found view only until it is cast and stored in its field.
        View view;
        view = finder.findRequiredView(source, R.id.img, "field 'img'");
        target.img = finder.castView(view, R.id.img, "field 'img'");
        view = finder.findRequiredView(source, R.id.img_check, "field 'imgCheck'");
        target.imgCheck = finder.castView(view, R.id.img_check, "field 'imgCheck'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
        view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
        target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
        view = finder.findRequiredView(source, R.id.tv_minus, "field 'tvMinus'");
        target.tvMinus = finder.castView(view, R.id.tv_minus, "field 'tvMinus'");
        view = finder.findRequiredView(source, R.id.tv_count, "field 'tvCount'");
        target.tvCount = finder.castView(view, R.id.tv_count, "field 'tvCount'");
        view = finder.findRequiredView(source, R.id.tv_plus, "field 'tvPlus'");
        target.tvPlus = finder.castView(view, R.id.tv_plus, "field 'tvPlus'");
    }

    @Override
    public void unbind(T target) {
        // Each field set in bind is nulled here, so the two methods must list the same fields.
        target.img = null;
        target.imgCheck = null;
        target.tvName = null;
        target.tvPrice = null;
        target.tvMinus = null;
        target.tvCount = null;
        target.tvPlus = null;
    }
}
