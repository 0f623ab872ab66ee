/*
 * Binds the invite screen's six views into an InviteActivity by resource id, casting each view to
 * its declared field type. The views are the invite-code text, the QR-code image, the three share
 * icons and the invite-record row. Unbind nulls the same six fields.
 */
package com.syleza.car.android.user.invite;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.syleza.car.android.R;

public class InviteActivity$$ViewBinder<T extends com.syleza.car.android.user.invite.InviteActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_invite, "field 'tvInvite'");
    target.tvInvite = finder.castView(view, R.id.tv_invite, "field 'tvInvite'");
    view = finder.findRequiredView(source, R.id.img_qr_code, "field 'imgQrCode'");
    target.imgQrCode = finder.castView(view, R.id.img_qr_code, "field 'imgQrCode'");
    view = finder.findRequiredView(source, R.id.img_wechat, "field 'imgWechat'");
    target.imgWechat = finder.castView(view, R.id.img_wechat, "field 'imgWechat'");
    view = finder.findRequiredView(source, R.id.img_zone, "field 'imgZone'");
    target.imgZone = finder.castView(view, R.id.img_zone, "field 'imgZone'");
    view = finder.findRequiredView(source, R.id.img_qq, "field 'imgQq'");
    target.imgQq = finder.castView(view, R.id.img_qq, "field 'imgQq'");
    view = finder.findRequiredView(source, R.id.layout_record, "field 'layoutRecord'");
    target.layoutRecord = finder.castView(view, R.id.layout_record, "field 'layoutRecord'");
  }

  @Override
  public void unbind(T target) {
    target.tvInvite = null;
    target.imgQrCode = null;
    target.imgWechat = null;
    target.imgZone = null;
    target.imgQq = null;
    target.layoutRecord = null;
  }
}
