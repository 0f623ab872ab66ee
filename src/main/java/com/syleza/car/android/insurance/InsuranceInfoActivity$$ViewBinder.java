package com.syleza.car.android.insurance;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.syleza.car.android.R;

public class InsuranceInfoActivity$$ViewBinder<T extends com.syleza.car.android.insurance.InsuranceInfoActivity> implements ButterKnife.ViewBinder<T>
{
  /**
   * findRequiredView throws when an id is missing from the layout, and castView throws when a view
   * has a different type. The quoted field name goes into that error message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source)
  {
    View view;
    // divider is declared as a plain View, so it needs no cast.
    view = (View) finder.findRequiredView(source, R.id.divider, "field 'divider'");
    target.divider = view;
    view = (View) finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'");
    target.tvStatus = (TextView) finder.castView(view, R.id.tv_status, "field 'tvStatus'");
    view = (View) finder.findRequiredView(source, R.id.layout_insurance_mine, "field 'layoutInsuranceMine'");
    target.layoutInsuranceMine = (LinearLayout) finder.castView(view, R.id.layout_insurance_mine, "field 'layoutInsuranceMine'");
    view = (View) finder.findRequiredView(source, R.id.layout_in_check, "field 'layoutInCheck'");
    target.layoutInCheck = (LinearLayout) finder.castView(view, R.id.layout_in_check, "field 'layoutInCheck'");
    view = (View) finder.findRequiredView(source, R.id.tv_expired, "field 'tvExpired'");
    target.tvExpired = (TextView) finder.castView(view, R.id.tv_expired, "field 'tvExpired'");
    view = (View) finder.findRequiredView(source, R.id.layout_servers, "field 'layoutServers'");
    target.layoutServers = (LinearLayout) finder.castView(view, R.id.layout_servers, "field 'layoutServers'");
    view = (View) finder.findRequiredView(source, R.id.layout_in_time, "field 'layoutInTime'");
    target.layoutInTime = (LinearLayout) finder.castView(view, R.id.layout_in_time, "field 'layoutInTime'");
    view = (View) finder.findRequiredView(source, R.id.tv_company, "field 'tvCompany'");
    target.tvCompany = (TextView) finder.castView(view, R.id.tv_company, "field 'tvCompany'");
    view = (View) finder.findRequiredView(source, R.id.tv_coupon, "field 'tvCoupon'");
    target.tvCoupon = (TextView) finder.castView(view, R.id.tv_coupon, "field 'tvCoupon'");
    view = (View) finder.findRequiredView(source, R.id.layout_insurance_recommend, "field 'layoutInsuranceRecommend'");
    target.layoutInsuranceRecommend = (LinearLayout) finder.castView(view, R.id.layout_insurance_recommend, "field 'layoutInsuranceRecommend'");
    view = (View) finder.findRequiredView(source, R.id.tv_check, "field 'tvCheck'");
    target.tvCheck = (TextView) finder.castView(view, R.id.tv_check, "field 'tvCheck'");
    view = (View) finder.findRequiredView(source, R.id.tv_rules, "field 'tvRules'");
    target.tvRules = (TextView) finder.castView(view, R.id.tv_rules, "field 'tvRules'");
    view = (View) finder.findRequiredView(source, R.id.btn_submit_recommend, "field 'btnSubmitRecommend'");
    target.btnSubmitRecommend = (Button) finder.castView(view, R.id.btn_submit_recommend, "field 'btnSubmitRecommend'");
    view = (View) finder.findRequiredView(source, R.id.btn_submit_mine, "field 'btnSubmitMine'");
    target.btnSubmitMine = (Button) finder.castView(view, R.id.btn_submit_mine, "field 'btnSubmitMine'");
    view = (View) finder.findRequiredView(source, R.id.layout_recommend, "field 'layoutRecommend'");
    target.layoutRecommend = (LinearLayout) finder.castView(view, R.id.layout_recommend, "field 'layoutRecommend'");
    view = (View) finder.findRequiredView(source, R.id.layout_tab, "field 'layoutTab'");
    target.layoutTab = (LinearLayout) finder.castView(view, R.id.layout_tab, "field 'layoutTab'");
  }

  /**
   * Nulls every bound field so the activity no longer holds its views. Keep this list in step with
   * the fields bound above.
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
