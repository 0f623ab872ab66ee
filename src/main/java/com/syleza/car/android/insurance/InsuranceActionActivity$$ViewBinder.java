/*
 * Fills the seven view fields of InsuranceActionActivity from its layout and clears them again.
 * bind runs when the activity calls ButterKnife.bind after setting its content view. Each field is
 * found by resource id, cast to the field's declared type and stored straight into the target's
 * package-visible field. unbind sets the same fields back to null so the views can be released.
 */
package com.syleza.car.android.insurance;

import android.view.View;

import butterknife.ButterKnife;

import com.syleza.car.android.R;

public class InsuranceActionActivity$$ViewBinder<T extends com.syleza.car.android.insurance.InsuranceActionActivity> implements ButterKnife.ViewBinder<T>
{
  /**
   * Each lookup passes a description naming the field, so a missing or wrongly typed view fails
   * with a message saying which field it was.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source)
  {
    View view;
    view = finder.findRequiredView(source, R.id.tv_order_number, "field 'tvOrderNumber'");
    target.tvOrderNumber = finder.castView(view, R.id.tv_order_number, "field 'tvOrderNumber'");
    view = finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'");
    target.tvStatus = finder.castView(view, R.id.tv_status, "field 'tvStatus'");
    view = finder.findRequiredView(source, R.id.layout_insurance, "field 'layoutInsurance'");
    target.layoutInsurance = finder.castView(view, R.id.layout_insurance, "field 'layoutInsurance'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel'");
    target.tvCancel = finder.castView(view, R.id.tv_cancel, "field 'tvCancel'");
    view = finder.findRequiredView(source, R.id.tv_pay, "field 'tvPay'");
    target.tvPay = finder.castView(view, R.id.tv_pay, "field 'tvPay'");
    view = finder.findRequiredView(source, R.id.layout_bottom, "field 'layoutBottom'");
    target.layoutBottom = finder.castView(view, R.id.layout_bottom, "field 'layoutBottom'");
  }

  /**
   * Clears the fields in the same order bind set them; after this, calling a method on any of them
   * throws NullPointerException.
   */
  @Override public void unbind(T target)
  {
    target.tvOrderNumber = null;
    target.tvStatus = null;
    target.layoutInsurance = null;
    target.tvPrice = null;
    target.tvCancel = null;
    target.tvPay = null;
    target.layoutBottom = null;
  }
}
