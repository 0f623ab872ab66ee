/*
 * Wires the check-in screen's mileage field and check-in button into a CheckInActivity by looking
 * up each view by resource id and casting it to the field's type. Unbind clears both references.
 */
package com.syleza.car.android.user.checkin;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.syleza.car.android.R;

public class CheckInActivity$$ViewBinder<T extends com.syleza.car.android.user.checkin.CheckInActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Both lookups are required, so a layout missing either id fails here with the quoted field name
   * instead of leaving the field null.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_mileage, "field 'etMileage'");
    target.etMileage = finder.castView(view, R.id.et_mileage, "field 'etMileage'");
    view = finder.findRequiredView(source, R.id.btn_check_in, "field 'btnCheckIn'");
    target.btnCheckIn = finder.castView(view, R.id.btn_check_in, "field 'btnCheckIn'");
  }

  @Override
  public void unbind(T target) {
    target.etMileage = null;
    target.btnCheckIn = null;
  }
}
