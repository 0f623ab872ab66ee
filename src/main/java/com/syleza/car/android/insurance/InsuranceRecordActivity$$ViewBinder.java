package com.syleza.car.android.insurance;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.syleza.car.android.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class InsuranceRecordActivity$$ViewBinder<T extends com.syleza.car.android.insurance.InsuranceRecordActivity> implements ButterKnife.ViewBinder<T>
{
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source)
  {
    View view;
    view = (View) finder.findRequiredView(source, R.id.empty, "field 'empty'");
    target.empty = (TextView) finder.castView(view, R.id.empty, "field 'empty'");
    view = (View) finder.findRequiredView(source, R.id.lv_record, "field 'lvRecord'");
    target.lvRecord = (ListView) finder.castView(view, R.id.lv_record, "field 'lvRecord'");
    view = (View) finder.findRequiredView(source, R.id.pf_refresh, "field 'pfRefresh'");
    target.pfRefresh = (PtrFrameLayout) finder.castView(view, R.id.pf_refresh, "field 'pfRefresh'");
  }

  /**
   * Nulls the bound views when the activity is unbound.
   */
  @Override public void unbind(T target)
  {
    target.empty = null;
    target.lvRecord = null;
    target.pfRefresh = null;
  }
}
