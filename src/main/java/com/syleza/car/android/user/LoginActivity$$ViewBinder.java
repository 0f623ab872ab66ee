/*
 * Connects the login screen's annotated fields to the views with matching ids in the given source,
 * and clears them on unbind.
 */
package com.syleza.car.android.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.ButterKnife;

import com.syleza.car.android.R;
import com.syleza.car.android.user.widget.AuthCodeLayout;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is looked up with findRequiredView, which reports the quoted field name if the id
   * is missing, then cast to the field's type; the order follows the field declarations.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_mobile, "field 'etMobile'");
    target.etMobile = finder.castView(view, R.id.et_mobile, "field 'etMobile'");
    view = finder.findRequiredView(source, R.id.layout_auth, "field 'layoutAuth'");
    target.layoutAuth = finder.castView(view, R.id.layout_auth, "field 'layoutAuth'");
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin'");
    target.btnLogin = finder.castView(view, R.id.btn_login, "field 'btnLogin'");
    view = finder.findRequiredView(source, R.id.img_btn_qq, "field 'imgBtnQq'");
    target.imgBtnQq = finder.castView(view, R.id.img_btn_qq, "field 'imgBtnQq'");
    view = finder.findRequiredView(source, R.id.img_btn_wechat, "field 'imgBtnWechat'");
    target.imgBtnWechat = finder.castView(view, R.id.img_btn_wechat, "field 'imgBtnWechat'");
  }

  /**
   * Only the five fields set in bind are nulled, releasing the activity's references to its views.
   */
  @Override public void unbind(T target) {
    target.etMobile = null;
    target.layoutAuth = null;
    target.btnLogin = null;
    target.imgBtnQq = null;
    target.imgBtnWechat = null;
  }
}
