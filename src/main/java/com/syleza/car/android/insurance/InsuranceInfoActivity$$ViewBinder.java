/*
 * Connects the sixteen view fields of InsuranceInfoActivity to views in a layout, and releases
 * them again. bind looks up each view by its resource id in source through the ButterKnife Finder,
 * casts it to the field's declared type and stores it on target. unbind sets the same sixteen
 * fields back to null. bind must run after the layout holding these ids is in place, which
 * InsuranceInfoActivity ensures by calling ButterKnife.bind right after setContentView.
 */
package com.syleza.car.android.insurance;

import android.view.View;

import butterknife.ButterKnife;

import com.syleza.car.android.R;

public class InsuranceInfoActivity$$ViewBinder<T extends com.syleza.car.android.insurance.InsuranceInfoActivity> implements ButterKnife.ViewBinder<T>
{
  /**
   * Every lookup here is a required one. If an id is absent from source, the Finder fails the bind
   * with an error naming the field in the quoted description. Lookups run in field order, so an
   * error stops the remaining assignments.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source)
  {
    View view;
    view = finder.findRequiredView(source, R.id.divider, "field 'divider'");
    // divider is declared as a plain View, so it is stored directly without a castView step.
    target.divider = view;
    view = finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'");
    // castView converts the view to the field's type, here TextView; a view of another class fails
    // with the same field description.
    target.tvStatus = finder.castView(view, R.id.tv_status, "field 'tvStatus'");
    view = finder.findRequiredView(source, R.id.layout_insurance_mine, "field 'layoutInsuranceMine'");
    target.layoutInsuranceMine = finder.castView(view, R.id.layout_insurance_mine, "field 'layoutInsuranceMine'");
    view = finder.findRequiredView(source, R.id.layout_in_check, "field 'layoutInCheck'");
    target.layoutInCheck = finder.castView(view, R.id.layout_in_check, "field 'layoutInCheck'");
    view = finder.findRequiredView(source, R.id.tv_expired, "field 'tvExpired'");
    target.tvExpired = finder.castView(view, R.id.tv_expired, "field 'tvExpired'");
    view = finder.findRequiredView(source, R.id.layout_servers, "field 'layoutServers'");
    target.layoutServers = finder.castView(view, R.id.layout_servers, "field 'layoutServers'");
    view = finder.findRequiredView(source, R.id.layout_in_time, "field 'layoutInTime'");
    target.layoutInTime = finder.castView(view, R.id.layout_in_time, "field 'layoutInTime'");
    view = finder.findRequiredView(source, R.id.tv_company, "field 'tvCompany'");
    target.tvCompany = finder.castView(view, R.id.tv_company, "field 'tvCompany'");
    view = finder.findRequiredView(source, R.id.tv_coupon, "field 'tvCoupon'");
    target.tvCoupon = finder.castView(view, R.id.tv_coupon, "field 'tvCoupon'");
    view = finder.findRequiredView(source, R.id.layout_insurance_recommend, "field 'layoutInsuranceRecommend'");
    target.layoutInsuranceRecommend = finder.castView(view, R.id.layout_insurance_recommend, "field 'layoutInsuranceRecommend'");
    view = finder.findRequiredView(source, R.id.tv_check, "field 'tvCheck'");
    target.tvCheck = finder.castView(view, R.id.tv_check, "field 'tvCheck'");
    view = finder.findRequiredView(source, R.id.tv_rules, "field 'tvRules'");
    target.tvRules = finder.castView(view, R.id.tv_rules, "field 'tvRules'");
    view = finder.findRequiredView(source, R.id.btn_submit_recommend, "field 'btnSubmitRecommend'");
    target.btnSubmitRecommend = finder.castView(view, R.id.btn_submit_recommend, "field 'btnSubmitRecommend'");
    view = finder.findRequiredView(source, R.id.btn_submit_mine, "field 'btnSubmitMine'");
    target.btnSubmitMine = finder.castView(view, R.id.btn_submit_mine, "field 'btnSubmitMine'");
    view = finder.findRequiredView(source, R.id.layout_recommend, "field 'layoutRecommend'");
    target.layoutRecommend = finder.castView(view, R.id.layout_recommend, "field 'layoutRecommend'");
    view = finder.findRequiredView(source, R.id.layout_tab, "field 'layoutTab'");
    target.layoutTab = finder.castView(view, R.id.layout_tab, "field 'layoutTab'");
  }

  /**
   * Clears exactly the fields that bind set, so the activity holds no references into the view
   * tree once it is unbound.
   */
  @Override public void unbind(T target)
  {
    target.divider = null;
    target.tvStatus = null;
    target.layoutInsuranceMine = null;
    target.layoutInCheck = null;
    target.tvExpired = null;
    target.layoutServers = null;
    target.layoutInTime = null;
    target.tvCompany = null;
    target.tvCoupon = null;
    target.layoutInsuranceRecommend = null;
    target.tvCheck = null;
    target.tvRules = null;
    target.btnSubmitRecommend = null;
    target.btnSubmitMine = null;
    target.layoutRecommend = null;
    target.layoutTab = null;
  }
}
