/*
 * Attaches MessageListFragment's empty-state text, message list and pull-to-refresh frame to views
 * found under source, and clears them again. bind does a required lookup for each id and casts it
 * to the field's type. unbind sets all three back to null, which is what the fragment's lvMessage
 * null checks depend on after its view is destroyed.
 */
package com.syleza.car.android.user.message;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.syleza.car.android.R;
import com.syleza.car.android.base.ui.DeleteLoadMoreListView;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class MessageListFragment$$ViewBinder<T extends com.syleza.car.android.user.message.MessageListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
    target.empty = finder.castView(view, R.id.empty, "field 'empty'");
    view = finder.findRequiredView(source, R.id.lv_message, "field 'lvMessage'");
    target.lvMessage = finder.castView(view, R.id.lv_message, "field 'lvMessage'");
    view = finder.findRequiredView(source, R.id.pf_refresh, "field 'pfRefresh'");
    target.pfRefresh = finder.castView(view, R.id.pf_refresh, "field 'pfRefresh'");
  }

  @Override public void unbind(T target) {
    target.empty = null;
    target.lvMessage = null;
    target.pfRefresh = null;
  }
}
