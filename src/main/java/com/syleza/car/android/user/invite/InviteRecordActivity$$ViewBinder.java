/*
 * Binds the invite-record screen's empty-state text, pull-to-refresh frame and list into an
 * InviteRecordActivity by resource id, casting each view to its field type. Unbind nulls all three
 * fields.
 */
package com.syleza.car.android.user.invite;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.syleza.car.android.R;
import com.syleza.car.android.base.ui.LoadMoreListView;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class InviteRecordActivity$$ViewBinder<T extends com.syleza.car.android.user.invite.InviteRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
    target.empty = finder.castView(view, R.id.empty, "field 'empty'");
    view = finder.findRequiredView(source, R.id.pf_refresh, "field 'pfRefresh'");
    target.pfRefresh = finder.castView(view, R.id.pf_refresh, "field 'pfRefresh'");
    view = finder.findRequiredView(source, R.id.lv_record, "field 'lvRecord'");
    target.lvRecord = finder.castView(view, R.id.lv_record, "field 'lvRecord'");
  }

  @Override
  public void unbind(T target) {
    target.empty = null;
    target.pfRefresh = null;
    target.lvRecord = null;
  }
}
