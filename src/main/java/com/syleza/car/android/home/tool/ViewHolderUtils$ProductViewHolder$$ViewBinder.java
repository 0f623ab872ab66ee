/*
 * Binds a ProductViewHolder's img, tvTitle, tvPrice and tvMarketPrice fields to the views with the
 * matching ids in the source view, each one required, and resets all four to null in unbind.
 */
package com.syleza.car.android.home.tool;

import android.view.View;

import com.syleza.car.android.R;

public class ViewHolderUtils$ProductViewHolder$$ViewBinder<T extends com.syleza.car.android.home.tool.ViewHolderUtils.ProductViewHolder> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The local view only carries each found view to its cast.
    view = finder.findRequiredView(source, R.id.img, "field 'img'");
    target.img = finder.castView(view, R.id.img, "field 'img'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.tv_market_price, "field 'tvMarketPrice'");
    target.tvMarketPrice = finder.castView(view, R.id.tv_market_price, "field 'tvMarketPrice'");
  }

  /**
   * The holder must be bound again before setUp can use these fields.
   */
  @Override public void unbind(T target) {
    target.img = null;
    target.tvTitle = null;
    target.tvPrice = null;
    target.tvMarketPrice = null;
  }
}
