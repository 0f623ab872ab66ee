/*
 * Fills the ten view fields of an AccountActivity from its layout and clears them again. bind
 * looks up each id in the source through the finder, which fails with the quoted field description
 * when a view is absent, and then casts the view to the field's type. unbind sets the same ten
 * fields to null so the activity no longer holds those views.
 */
package com.syleza.car.android.user.account;

import android.view.View;

import butterknife.ButterKnife;

import com.syleza.car.android.R;

public class AccountActivity$$ViewBinder<T extends com.syleza.car.android.user.account.AccountActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of lines finds one view by id and casts it. The string only labels the field in the
   * error raised when the lookup or cast fails. The fields are package-visible in AccountActivity,
   * so this binder in the same package can assign them directly.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.layout_address, "field 'layoutAddress'");
    target.layoutAddress = finder.castView(view, R.id.layout_address, "field 'layoutAddress'");
    view = finder.findRequiredView(source, R.id.tv_mobile, "field 'tvMobile'");
    target.tvMobile = finder.castView(view, R.id.tv_mobile, "field 'tvMobile'");
    view = finder.findRequiredView(source, R.id.layout_mobile, "field 'layoutMobile'");
    target.layoutMobile = finder.castView(view, R.id.layout_mobile, "field 'layoutMobile'");
    view = finder.findRequiredView(source, R.id.tv_qq, "field 'tvQq'");
    target.tvQq = finder.castView(view, R.id.tv_qq, "field 'tvQq'");
    view = finder.findRequiredView(source, R.id.img_qq_tag, "field 'imgQqTag'");
    target.imgQqTag = finder.castView(view, R.id.img_qq_tag, "field 'imgQqTag'");
    view = finder.findRequiredView(source, R.id.layout_qq, "field 'layoutQq'");
    target.layoutQq = finder.castView(view, R.id.layout_qq, "field 'layoutQq'");
    view = finder.findRequiredView(source, R.id.tv_wechat, "field 'tvWechat'");
    target.tvWechat = finder.castView(view, R.id.tv_wechat, "field 'tvWechat'");
    view = finder.findRequiredView(source, R.id.img_wechat_tag, "field 'imgWechatTag'");
    target.imgWechatTag = finder.castView(view, R.id.img_wechat_tag, "field 'imgWechatTag'");
    view = finder.findRequiredView(source, R.id.layout_wechat, "field 'layoutWechat'");
    target.layoutWechat = finder.castView(view, R.id.layout_wechat, "field 'layoutWechat'");
  }

  /**
   * Must null exactly the fields that bind sets. A field added to bind but left out here keeps its
   * view after unbinding.
   */
  @Override public void unbind(T target) {
    target.tvAddress = null;
    target.layoutAddress = null;
    target.tvMobile = null;
    target.layoutMobile = null;
    target.tvQq = null;
    target.imgQqTag = null;
    target.layoutQq = null;
    target.tvWechat = null;
    target.imgWechatTag = null;
    target.layoutWechat = null;
  }
}
