/*
 * Binds the activity's check-code label, image container and upload button from its layout to the
 * matching fields, and clears those fields again on unbind.
 */
package com.syleza.car.android.insurance;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.syleza.car.android.R;

public class InsuranceCarCheckActivity$$ViewBinder<T extends InsuranceCarCheckActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is found by id and cast to the field's type; findRequiredView takes the field
   * description so that a missing view fails with the field's name.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_code, "field 'tvCode'");
    target.tvCode = finder.castView(view, R.id.tv_code, "field 'tvCode'");
    view = finder.findRequiredView(source, R.id.layout_imgs, "field 'layoutImgs'");
    target.layoutImgs = finder.castView(view, R.id.layout_imgs, "field 'layoutImgs'");
    view = finder.findRequiredView(source, R.id.btn_upload, "field 'btnUpload'");
    target.btnUpload = finder.castView(view, R.id.btn_upload, "field 'btnUpload'");
  }

  /**
   * Nulling the three fields drops the activity's references to the views once the binding is
   * released.
   */
  @Override public void unbind(T target) {
    target.tvCode = null;
    target.layoutImgs = null;
    target.btnUpload = null;
  }
}
