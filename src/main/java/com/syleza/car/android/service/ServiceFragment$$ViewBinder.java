/*
 * Binds the twelve view fields of ServiceFragment from the inflated fragment_service layout and
 * clears them again. bind looks up each id with findRequiredView, which in ButterKnife fails when
 * the view is absent, then casts it to the field's declared type. The quoted field name is only
 * used in that failure message. ServiceFragment.onCreateView reaches bind through
 * ButterKnife.bind, and onDestroyView reaches unbind through ButterKnife.unbind. This keeps the
 * field set here in step with the @Bind annotations there.
 */
package com.syleza.car.android.service;

import android.view.View;

import butterknife.ButterKnife;

import com.syleza.car.android.R;

public class ServiceFragment$$ViewBinder<T extends ServiceFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls reuses the single view local, so each lookup must be cast and stored before
   * the next id is searched.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.banner, "field 'banner'");
    target.banner = finder.castView(view, R.id.banner, "field 'banner'");
    view = finder.findRequiredView(source, R.id.img_car, "field 'imgCar'");
    target.imgCar = finder.castView(view, R.id.img_car, "field 'imgCar'");
    view = finder.findRequiredView(source, R.id.tv_carbrand, "field 'tvCarbrand'");
    target.tvCarbrand = finder.castView(view, R.id.tv_carbrand, "field 'tvCarbrand'");
    view = finder.findRequiredView(source, R.id.tv_car_name, "field 'tvCarName'");
    target.tvCarName = finder.castView(view, R.id.tv_car_name, "field 'tvCarName'");
    view = finder.findRequiredView(source, R.id.tv_car_number, "field 'tvCarNumber'");
    target.tvCarNumber = finder.castView(view, R.id.tv_car_number, "field 'tvCarNumber'");
    // The id tv_car_number1 feeds the tvVehicleFrameNumber field, so the layout id and the field
    // name do not match here.
    view = finder.findRequiredView(source, R.id.tv_car_number1, "field 'tvVehicleFrameNumber'");
    target.tvVehicleFrameNumber = finder.castView(view, R.id.tv_car_number1, "field 'tvVehicleFrameNumber'");
    view = finder.findRequiredView(source, R.id.tv_mileage, "field 'tvMileage'");
    target.tvMileage = finder.castView(view, R.id.tv_mileage, "field 'tvMileage'");
    view = finder.findRequiredView(source, R.id.tv_insurance, "field 'tvInsurance'");
    target.tvInsurance = finder.castView(view, R.id.tv_insurance, "field 'tvInsurance'");
    view = finder.findRequiredView(source, R.id.tv_year_check, "field 'tvYearCheck'");
    target.tvYearCheck = finder.castView(view, R.id.tv_year_check, "field 'tvYearCheck'");
    view = finder.findRequiredView(source, R.id.layout_user, "field 'layoutUser'");
    target.layoutUser = finder.castView(view, R.id.layout_user, "field 'layoutUser'");
    view = finder.findRequiredView(source, R.id.layout_news, "field 'layoutNews'");
    target.layoutNews = finder.castView(view, R.id.layout_news, "field 'layoutNews'");
    view = finder.findRequiredView(source, R.id.layout_actions, "field 'layoutActions'");
    target.layoutActions = finder.castView(view, R.id.layout_actions, "field 'layoutActions'");
  }

  /**
   * Nulling every field lets the fragment drop references to views of a destroyed layout. Any
   * field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.banner = null;
    target.imgCar = null;
    target.tvCarbrand = null;
    target.tvCarName = null;
    target.tvCarNumber = null;
    target.tvVehicleFrameNumber = null;
    target.tvMileage = null;
    target.tvInsurance = null;
    target.tvYearCheck = null;
    target.layoutUser = null;
    target.layoutNews = null;
    target.layoutActions = null;
  }
}
