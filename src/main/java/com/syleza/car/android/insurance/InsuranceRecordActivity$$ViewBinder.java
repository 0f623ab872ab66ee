/*
 * Attaches InsuranceRecordActivity's three view fields by resource id: the empty-state text, the
 * record list and the pull-to-refresh frame. Each view is cast to its field's type, and unbind
 * nulls the same three. A missing id makes bind fail with the quoted field description.
 */
package com.syleza.car.android.insurance;

import android.view.View;

import butterknife.ButterKnife;

import com.syleza.car.android.R;

public class InsuranceRecordActivity$$ViewBinder<T extends com.syleza.car.android.insurance.InsuranceRecordActivity> implements ButterKnife.ViewBinder<T>
{
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source)
  {
    View view;
    view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
    target.empty = finder.castView(view, R.id.empty, "field 'empty'");
    view = finder.findRequiredView(source, R.id.lv_record, "field 'lvRecord'");
    target.lvRecord = finder.castView(view, R.id.lv_record, "field 'lvRecord'");
    view = finder.findRequiredView(source, R.id.pf_refresh, "field 'pfRefresh'");
    target.pfRefresh = finder.castView(view, R.id.pf_refresh, "field 'pfRefresh'");
  }

  @Override public void unbind(T target)
  {
    target.empty = null;
    target.lvRecord = null;
    target.pfRefresh = null;
  }
}
