/*
 * Fills the four text fields of an InsuranceRecordAdapter row holder from an inflated row view and
 * clears them again. bind runs when the holder's constructor calls ButterKnife.bind with the row
 * view as source. Each view is found by id, cast to TextView and stored in the holder. unbind
 * nulls the same four fields.
 */
package com.syleza.car.android.insurance;

import android.view.View;

import butterknife.ButterKnife;

import com.syleza.car.android.R;

public class InsuranceRecordAdapter$ViewHolder$$ViewBinder<T extends InsuranceRecordAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * If the row layout lacks any of these ids, the lookup fails with the quoted field name in its
     * message.
     */
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_company, "field 'tvCompany'");
        target.tvCompany = finder.castView(view, R.id.tv_company, "field 'tvCompany'");
        view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
        target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
        view = finder.findRequiredView(source, R.id.tv_des, "field 'tvDes'");
        target.tvDes = finder.castView(view, R.id.tv_des, "field 'tvDes'");
        view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
        target.tvDate = finder.castView(view, R.id.tv_date, "field 'tvDate'");
    }

    @Override public void unbind(T target) {
        target.tvCompany = null;
        target.tvPrice = null;
        target.tvDes = null;
        target.tvDate = null;
    }
}
