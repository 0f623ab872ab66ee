/*
 * Binds UniversityFragment's empty text, knowledge list and pull-to-refresh frame to views inside
 * the fragment's inflated layout. If an id is missing, the error it raises names the field. unbind
 * clears all three fields, so the fragment holds no views after onDestroyView.
 */
package com.syleza.car.android.service.university;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.syleza.car.android.R;
import com.syleza.car.android.base.ui.LoadMoreListView;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class UniversityFragment$$ViewBinder<T extends com.syleza.car.android.service.university.UniversityFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is cast to its field's declared type: TextView, LoadMoreListView or
    // PtrFrameLayout.
    view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
    target.empty = finder.castView(view, R.id.empty, "field 'empty'");
    view = finder.findRequiredView(source, R.id.lv_knowledge, "field 'lvKnowledge'");
    target.lvKnowledge = finder.castView(view, R.id.lv_knowledge, "field 'lvKnowledge'");
    view = finder.findRequiredView(source, R.id.pf_refresh, "field 'pfRefresh'");
    target.pfRefresh = finder.castView(view, R.id.pf_refresh, "field 'pfRefresh'");
  }

  @Override public void unbind(T target) {
    target.empty = null;
    target.lvKnowledge = null;
    target.pfRefresh = null;
  }
}
