/*
 * Connects the twelve view fields of NewCarInfoActivity to views in the source by resource id, and
 * clears them on unbind. Each lookup uses findRequiredView, whose description string names the
 * field in the failure raised when an id is absent. castView then converts the result to the
 * field's declared type. The ids and field names here must match the @Bind annotations on the
 * activity.
 */
package com.syleza.car.android.newcar;

import android.view.View;

import com.syleza.car.android.R;

public class NewCarInfoActivity$$ViewBinder<T extends NewCarInfoActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup and only lives until the castView that follows.
    View view;
    view = finder.findRequiredView(source, R.id.banner, "field 'banner'");
    target.banner = finder.castView(view, R.id.banner, "field 'banner'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.tv_market_price, "field 'tvMarketPrice'");
    target.tvMarketPrice = finder.castView(view, R.id.tv_market_price, "field 'tvMarketPrice'");
    view = finder.findRequiredView(source, R.id.layout_cars, "field 'layoutCars'");
    target.layoutCars = finder.castView(view, R.id.layout_cars, "field 'layoutCars'");
    view = finder.findRequiredView(source, R.id.tv_collect, "field 'tvCollect'");
    target.tvCollect = finder.castView(view, R.id.tv_collect, "field 'tvCollect'");
    view = finder.findRequiredView(source, R.id.tv_share, "field 'tvShare'");
    target.tvShare = finder.castView(view, R.id.tv_share, "field 'tvShare'");
    view = finder.findRequiredView(source, R.id.tv_question, "field 'tvQuestion'");
    target.tvQuestion = finder.castView(view, R.id.tv_question, "field 'tvQuestion'");
    view = finder.findRequiredView(source, R.id.layout_bottom, "field 'layoutBottom'");
    target.layoutBottom = finder.castView(view, R.id.layout_bottom, "field 'layoutBottom'");
    view = finder.findRequiredView(source, R.id.img_back, "field 'imgBack'");
    target.imgBack = finder.castView(view, R.id.img_back, "field 'imgBack'");
    view = finder.findRequiredView(source, R.id.img_collect, "field 'imgCollect'");
    target.imgCollect = finder.castView(view, R.id.img_collect, "field 'imgCollect'");
    view = finder.findRequiredView(source, R.id.layout_collect, "field 'layoutCollect'");
    target.layoutCollect = finder.castView(view, R.id.layout_collect, "field 'layoutCollect'");
  }

  @Override
  public void unbind(T target) {
    target.banner = null;
    target.tvTitle = null;
    target.tvPrice = null;
    target.tvMarketPrice = null;
    target.layoutCars = null;
    target.tvCollect = null;
    target.tvShare = null;
    target.tvQuestion = null;
    target.layoutBottom = null;
    target.imgBack = null;
    target.imgCollect = null;
    target.layoutCollect = null;
  }
}
