/*
 * Connects the fields of WashShopInfoActivity to the views of its inflated layout.
 * ButterKnife.bind on that activity uses this binder to fill the nine fields, and unbind sets them
 * all back to null. The shop details screen relies on these fields being non-null once binding has
 * finished.
 */
package com.syleza.car.android.service.washcar;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.syleza.car.android.R;

public class WashShopInfoActivity$$ViewBinder<T extends WashShopInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field gets the same two steps. First the view is found by its id, and ButterKnife's
   * findRequiredView fails with the quoted field description if the id is absent. Then castView
   * converts the view to the field's declared type, such as ConvenientBanner, TextView, Button or
   * LinearLayout.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.banner, "field 'banner'");
    target.banner = finder.castView(view, R.id.banner, "field 'banner'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.tv_disatance, "field 'tvDisatance'");
    target.tvDisatance = finder.castView(view, R.id.tv_disatance, "field 'tvDisatance'");
    view = finder.findRequiredView(source, R.id.btn_navi, "field 'btnNavi'");
    target.btnNavi = finder.castView(view, R.id.btn_navi, "field 'btnNavi'");
    view = finder.findRequiredView(source, R.id.tv_tag, "field 'tvTag'");
    target.tvTag = finder.castView(view, R.id.tv_tag, "field 'tvTag'");
    view = finder.findRequiredView(source, R.id.tv_des, "field 'tvDes'");
    target.tvDes = finder.castView(view, R.id.tv_des, "field 'tvDes'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.btn_pay, "field 'btnPay'");
    target.btnPay = finder.castView(view, R.id.btn_pay, "field 'btnPay'");
    view = finder.findRequiredView(source, R.id.layout_bottom, "field 'layoutBottom'");
    target.layoutBottom = finder.castView(view, R.id.layout_bottom, "field 'layoutBottom'");
  }

  /**
   * Drops every view reference the bind method set, so that the target no longer holds on to its
   * views after unbinding.
   */
  @Override public void unbind(T target) {
    target.banner = null;
    target.tvAddress = null;
    target.tvDisatance = null;
    target.btnNavi = null;
    target.tvTag = null;
    target.tvDes = null;
    target.tvPrice = null;
    target.btnPay = null;
    target.layoutBottom = null;
  }
}
