/*
 * Binds the single description text of a maintenance record row and clears it again; bind runs
 * from the holder constructor and unbind nulls the field.
 */
package com.syleza.car.android.service.maintain;

import android.view.View;

import butterknife.ButterKnife;

import com.syleza.car.android.R;

public class MaintainRecordAdapter$ViewHolder$$ViewBinder<T extends MaintainRecordAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_des, "field 'tvDes'");
        target.tvDes = finder.castView(view, R.id.tv_des, "field 'tvDes'");
    }

    @Override public void unbind(T target) {
        target.tvDes = null;
    }
}
