/*
 * Connects the records list screen's empty-state text, load-more list and pull-to-refresh frame to
 * the activity's fields. bind looks each view up by id as a required view and casts it to its
 * field type. unbind nulls the same three fields.
 */
package com.syleza.car.android.service.maintain;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.syleza.car.android.R;
import com.syleza.car.android.base.ui.LoadMoreListView;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class MaintainRecordsActivity$$ViewBinder<T extends MaintainRecordsActivity> implements ButterKnife.ViewBinder<T>

{
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;

        // If the layout lacks this id, this call raises an error naming 'empty' instead of leaving
        // the field null.
        view = finder.findRequiredView(source, R.id.empty, "field 'empty'");

        target.empty = finder.castView(view, R.id.empty, "field 'empty'");

        view = finder.findRequiredView(source, R.id.lv_record, "field 'lvRecord'");

        target.lvRecord = finder.castView(view, R.id.lv_record, "field 'lvRecord'");

        view = finder.findRequiredView(source, R.id.pf_refresh, "field 'pfRefresh'");

        target.pfRefresh = finder.castView(view, R.id.pf_refresh, "field 'pfRefresh'");
    }

    @Override
    public void unbind(T target) {

        target.empty = null;

        target.lvRecord = null;

        target.pfRefresh = null;
    }
}
