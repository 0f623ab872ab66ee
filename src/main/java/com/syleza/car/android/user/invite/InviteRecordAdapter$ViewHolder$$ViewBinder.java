/*
 * Sets tvName and tvDate of InviteRecordAdapter.ViewHolder from the row's tv_name and tv_date
 * views, throwing an exception that names the field if either is missing. unbind resets both
 * fields to null, and ButterKnife.bind finds this class through the holder's name with
 * $$ViewBinder appended.
 */
package com.syleza.car.android.user.invite;

import android.view.View;

import butterknife.ButterKnife;

import com.syleza.car.android.R;

public class InviteRecordAdapter$ViewHolder$$ViewBinder<T extends InviteRecordAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
        view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
        target.tvDate = finder.castView(view, R.id.tv_date, "field 'tvDate'");
    }

    @Override public void unbind(T target) {
        target.tvName = null;
        target.tvDate = null;
    }
}
