/*
 * Connects RegisterActivity's nine view fields to the views of its inflated layout and clears them
 * again. ButterKnife.bind(this) in RegisterActivity.onCreate reaches bind, which looks up each id
 * in source and casts it to the field's declared type; unbind sets the same nine fields back to
 * null. Each lookup goes through findRequiredView, so a layout lacking any of these ids fails at
 * bind time with an error naming the field, rather than leaving a null field for later code to
 * trip on.
 */
package com.syleza.car.android.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.syleza.car.android.R;
import com.syleza.car.android.user.widget.AuthCodeLayout;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * For an activity, source is the activity itself, so its views are searched in the content view,
   * and bind must follow setContentView.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_area, "field 'tvArea'");
    target.tvArea = finder.castView(view, R.id.tv_area, "field 'tvArea'");
    view = finder.findRequiredView(source, R.id.et_mobile, "field 'etMobile'");
    target.etMobile = finder.castView(view, R.id.et_mobile, "field 'etMobile'");
    view = finder.findRequiredView(source, R.id.layout_auth, "field 'layoutAuth'");
    // castView assigns to the field's declared type, so the view under layout_auth must be an
    // AuthCodeLayout or the cast fails during bind.
    target.layoutAuth = finder.castView(view, R.id.layout_auth, "field 'layoutAuth'");
    view = finder.findRequiredView(source, R.id.layout_input, "field 'layoutInput'");
    target.layoutInput = finder.castView(view, R.id.layout_input, "field 'layoutInput'");
    view = finder.findRequiredView(source, R.id.btn_register, "field 'btnRegister'");
    target.btnRegister = finder.castView(view, R.id.btn_register, "field 'btnRegister'");
    view = finder.findRequiredView(source, R.id.img_btn_qq, "field 'imgBtnQq'");
    target.imgBtnQq = finder.castView(view, R.id.img_btn_qq, "field 'imgBtnQq'");
    view = finder.findRequiredView(source, R.id.img_btn_wechat, "field 'imgBtnWechat'");
    target.imgBtnWechat = finder.castView(view, R.id.img_btn_wechat, "field 'imgBtnWechat'");
    view = finder.findRequiredView(source, R.id.layout_bottom, "field 'layoutBottom'");
    target.layoutBottom = finder.castView(view, R.id.layout_bottom, "field 'layoutBottom'");
    view = finder.findRequiredView(source, R.id.tv_register_tips, "field 'tvRegisterTips'");
    target.tvRegisterTips = finder.castView(view, R.id.tv_register_tips, "field 'tvRegisterTips'");
  }

  /**
   * Only the fields are cleared; click listeners and watchers attached in RegisterActivity stay on
   * the views.
   */
  @Override public void unbind(T target) {
    target.tvArea = null;
    target.etMobile = null;
    target.layoutAuth = null;
    target.layoutInput = null;
    target.btnRegister = null;
    target.imgBtnQq = null;
    target.imgBtnWechat = null;
    target.layoutBottom = null;
    target.tvRegisterTips = null;
  }
}
