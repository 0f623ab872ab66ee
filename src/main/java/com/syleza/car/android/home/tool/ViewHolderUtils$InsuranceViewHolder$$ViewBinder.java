/*
 * Binds an InsuranceViewHolder's five view fields to the views with ids img, tv_title, tv_content,
 * tv_price and tv_market_price within the source view, and nulls them in unbind.
 */
package com.syleza.car.android.home.tool;

import android.view.View;

import com.syleza.car.android.R;

public class ViewHolderUtils$InsuranceViewHolder$$ViewBinder<T extends com.syleza.car.android.home.tool.ViewHolderUtils.InsuranceViewHolder> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The id is img, but the field it fills is imageView; the quoted name follows the field, not
    // the id.
    view = finder.findRequiredView(source, R.id.img, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.img, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.tv_market_price, "field 'tvMarketPrice'");
    target.tvMarketPrice = finder.castView(view, R.id.tv_market_price, "field 'tvMarketPrice'");
  }

  /**
   * Clears the same five fields that bind set, so the holder keeps no views.
   */
  @Override public void unbind(T target) {
    target.imageView = null;
    target.tvTitle = null;
    target.tvContent = null;
    target.tvPrice = null;
    target.tvMarketPrice = null;
  }
}
