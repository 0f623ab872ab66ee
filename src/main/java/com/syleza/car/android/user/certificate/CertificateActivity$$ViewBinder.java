/*
 * Connects CertificateActivity's five image slots, their five delete labels and the upload button
 * to views in the layout, and later clears those references. ButterKnife.bind in the activity's
 * onCreate reaches bind after setContentView, so every id here must exist in that inflated layout.
 * findRequiredView throws when an id is missing, and castView converts the found View to the
 * field's declared type.
 */
package com.syleza.car.android.user.certificate;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.syleza.car.android.R;

public class CertificateActivity$$ViewBinder<T extends CertificateActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The quoted text passed with each id names the target field, so an error about a missing or
   * wrongly typed view points straight to it.
   */
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each pair first finds the view, then casts it and
    // stores it on the target.
    View view;
    view = finder.findRequiredView(source, R.id.tv_delete_id, "field 'tvDeleteId'");
    target.tvDeleteId = finder.castView(view, R.id.tv_delete_id, "field 'tvDeleteId'");
    view = finder.findRequiredView(source, R.id.img_id, "field 'imgId'");
    target.imgId = finder.castView(view, R.id.img_id, "field 'imgId'");
    view = finder.findRequiredView(source, R.id.tv_delete_drawer_id, "field 'tvDeleteDrawerId'");
    target.tvDeleteDrawerId = finder.castView(view, R.id.tv_delete_drawer_id, "field 'tvDeleteDrawerId'");
    view = finder.findRequiredView(source, R.id.img_drawer, "field 'imgDrawer'");
    target.imgDrawer = finder.castView(view, R.id.img_drawer, "field 'imgDrawer'");
    view = finder.findRequiredView(source, R.id.btn_upload, "field 'btnUpload'");
    target.btnUpload = finder.castView(view, R.id.btn_upload, "field 'btnUpload'");
    view = finder.findRequiredView(source, R.id.tv_delete_reverse_id, "field 'tvDeleteReverseId'");
    target.tvDeleteReverseId = finder.castView(view, R.id.tv_delete_reverse_id, "field 'tvDeleteReverseId'");
    view = finder.findRequiredView(source, R.id.img_reverse_id, "field 'imgReverseId'");
    target.imgReverseId = finder.castView(view, R.id.img_reverse_id, "field 'imgReverseId'");
    view = finder.findRequiredView(source, R.id.tv_delete_drawer_A_id, "field 'tvDeleteDrawerAId'");
    target.tvDeleteDrawerAId = finder.castView(view, R.id.tv_delete_drawer_A_id, "field 'tvDeleteDrawerAId'");
    view = finder.findRequiredView(source, R.id.img_A_drawer, "field 'imgADrawer'");
    target.imgADrawer = finder.castView(view, R.id.img_A_drawer, "field 'imgADrawer'");
    view = finder.findRequiredView(source, R.id.tv_delete_drawer_B_id, "field 'tvDeleteDrawerBId'");
    target.tvDeleteDrawerBId = finder.castView(view, R.id.tv_delete_drawer_B_id, "field 'tvDeleteDrawerBId'");
    view = finder.findRequiredView(source, R.id.img_B_drawer, "field 'imgBDrawer'");
    target.imgBDrawer = finder.castView(view, R.id.img_B_drawer, "field 'imgBDrawer'");
  }

  @Override
  public void unbind(T target) {
    target.tvDeleteId = null;
    target.imgId = null;
    target.tvDeleteDrawerId = null;
    target.imgDrawer = null;
    target.btnUpload = null;
    target.tvDeleteReverseId = null;
    target.imgReverseId = null;
    target.tvDeleteDrawerAId = null;
    target.imgADrawer = null;
    target.tvDeleteDrawerBId = null;
    target.imgBDrawer = null;
  }
}
