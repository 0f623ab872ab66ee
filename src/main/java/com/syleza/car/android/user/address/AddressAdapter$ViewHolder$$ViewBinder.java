/*
 * Connects an address row's ViewHolder to its layout. bind looks up six views by id in the source
 * view and assigns them to the holder's text fields, and unbind clears the same six fields. The
 * holder's constructor calls ButterKnife.bind, which runs this bind, so each holder is filled once
 * when its row is first inflated.
 */
package com.syleza.car.android.user.address;

import android.view.View;

import butterknife.ButterKnife;

import com.syleza.car.android.R;

public class AddressAdapter$ViewHolder$$ViewBinder<T extends AddressAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * Every lookup is required, so a layout missing any of these ids makes bind fail, and the
     * quoted field name identifies the missing view. castView then turns the found View into the
     * field's declared type.
     */
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
        view = finder.findRequiredView(source, R.id.tv_mobile, "field 'tvMobile'");
        target.tvMobile = finder.castView(view, R.id.tv_mobile, "field 'tvMobile'");
        view = finder.findRequiredView(source, R.id.tv_detail, "field 'tvDetail'");
        target.tvDetail = finder.castView(view, R.id.tv_detail, "field 'tvDetail'");
        view = finder.findRequiredView(source, R.id.tv_delete, "field 'tvDelete'");
        target.tvDelete = finder.castView(view, R.id.tv_delete, "field 'tvDelete'");
        view = finder.findRequiredView(source, R.id.tv_default, "field 'tvDefault'");
        target.tvDefault = finder.castView(view, R.id.tv_default, "field 'tvDefault'");
        view = finder.findRequiredView(source, R.id.tv_edit, "field 'tvEdit'");
        target.tvEdit = finder.castView(view, R.id.tv_edit, "field 'tvEdit'");
    }

    @Override public void unbind(T target) {
        target.tvName = null;
        target.tvMobile = null;
        target.tvDetail = null;
        target.tvDelete = null;
        target.tvDefault = null;
        target.tvEdit = null;
    }
}
