/*
 * Binds CertificateInfoActivity's seven text fields to views in its layout and later sets them
 * back to null. bind is reached through ButterKnife.bind in the activity's onCreate, after
 * setContentView, so each id must be present. findRequiredView throws for any id that is missing.
 */
package com.syleza.car.android.user.certificate;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.syleza.car.android.R;

public class CertificateInfoActivity$$ViewBinder<T extends CertificateInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_id_number, "field 'tvIdNumber'");
    target.tvIdNumber = finder.castView(view, R.id.tv_id_number, "field 'tvIdNumber'");
    view = finder.findRequiredView(source, R.id.tv_car_number, "field 'tvCarNumber'");
    target.tvCarNumber = finder.castView(view, R.id.tv_car_number, "field 'tvCarNumber'");
    view = finder.findRequiredView(source, R.id.tv_owner, "field 'tvOwner'");
    target.tvOwner = finder.castView(view, R.id.tv_owner, "field 'tvOwner'");
    view = finder.findRequiredView(source, R.id.tv_brand, "field 'tvBrand'");
    target.tvBrand = finder.castView(view, R.id.tv_brand, "field 'tvBrand'");
    view = finder.findRequiredView(source, R.id.tv_engine, "field 'tvEngine'");
    target.tvEngine = finder.castView(view, R.id.tv_engine, "field 'tvEngine'");
    view = finder.findRequiredView(source, R.id.tv_register_date, "field 'tvRegisterDate'");
    target.tvRegisterDate = finder.castView(view, R.id.tv_register_date, "field 'tvRegisterDate'");
  }

  @Override
  public void unbind(T target) {
    target.tvName = null;
    target.tvIdNumber = null;
    target.tvCarNumber = null;
    target.tvOwner = null;
    target.tvBrand = null;
    target.tvEngine = null;
    target.tvRegisterDate = null;
  }
}
