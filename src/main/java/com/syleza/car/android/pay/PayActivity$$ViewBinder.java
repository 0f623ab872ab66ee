/*
 * Connects the views of the payment screen to the fields of PayActivity and clears them again.
 * ButterKnife.bind(this) in PayActivity.onCreate reaches bind after the layout is set. bind and
 * unbind cover the same ten fields. castView casts to each field's declared type, so
 * tvBalanceAmount must be an EditText and the two cb ids must be CheckBoxes in the layout.
 */
package com.syleza.car.android.pay;

import android.view.View;

import butterknife.ButterKnife;

import com.syleza.car.android.R;

// Generated code from Butter Knife. Do not modify!
public class PayActivity$$ViewBinder<T extends PayActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the activity. findRequiredView fails with an error naming the field when an id is
   * missing, so bind must come after setContentView.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.tv_tag, "field 'tvTag'");
    target.tvTag = finder.castView(view, R.id.tv_tag, "field 'tvTag'");
    view = finder.findRequiredView(source, R.id.tv_balance, "field 'tvBalance'");
    target.tvBalance = finder.castView(view, R.id.tv_balance, "field 'tvBalance'");
    view = finder.findRequiredView(source, R.id.tv_balance_amount, "field 'tvBalanceAmount'");
    target.tvBalanceAmount = finder.castView(view, R.id.tv_balance_amount, "field 'tvBalanceAmount'");
    view = finder.findRequiredView(source, R.id.tv_balance_tag, "field 'tvBalanceTag'");
    target.tvBalanceTag = finder.castView(view, R.id.tv_balance_tag, "field 'tvBalanceTag'");
    view = finder.findRequiredView(source, R.id.cb_balance, "field 'cbBalance'");
    target.cbBalance = finder.castView(view, R.id.cb_balance, "field 'cbBalance'");
    view = finder.findRequiredView(source, R.id.tv_wechat, "field 'tvWechat'");
    target.tvWechat = finder.castView(view, R.id.tv_wechat, "field 'tvWechat'");
    view = finder.findRequiredView(source, R.id.tv_wechat_amount, "field 'tvWechatAmount'");
    target.tvWechatAmount = finder.castView(view, R.id.tv_wechat_amount, "field 'tvWechatAmount'");
    view = finder.findRequiredView(source, R.id.cb_wechat, "field 'cbWechat'");
    target.cbWechat = finder.castView(view, R.id.cb_wechat, "field 'cbWechat'");
    view = finder.findRequiredView(source, R.id.btn_pay, "field 'btnPay'");
    target.btnPay = finder.castView(view, R.id.btn_pay, "field 'btnPay'");
  }

  /**
   * Nulls all ten view fields so the activity keeps no reference to its views.
   */
  @Override public void unbind(T target) {
    target.tvPrice = null;
    target.tvTag = null;
    target.tvBalance = null;
    target.tvBalanceAmount = null;
    target.tvBalanceTag = null;
    target.cbBalance = null;
    target.tvWechat = null;
    target.tvWechatAmount = null;
    target.cbWechat = null;
    target.btnPay = null;
  }
}
