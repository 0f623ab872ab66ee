/*
 * Connects AddressListActivity to its layout. bind finds the empty-state text, the address list
 * and the pull-to-refresh frame by id and stores them in the activity's fields, and unbind sets
 * those three fields back to null. If any of the three ids is missing from the layout, bind fails.
 */
package com.syleza.car.android.user.address;

import android.view.View;

import butterknife.ButterKnife;

import com.syleza.car.android.R;

public class AddressListActivity$$ViewBinder<T extends AddressListActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
        target.empty = finder.castView(view, R.id.empty, "field 'empty'");
        view = finder.findRequiredView(source, R.id.lv_address, "field 'lvAddress'");
        target.lvAddress = finder.castView(view, R.id.lv_address, "field 'lvAddress'");
        view = finder.findRequiredView(source, R.id.pf_refresh, "field 'pfRefresh'");
        target.pfRefresh = finder.castView(view, R.id.pf_refresh, "field 'pfRefresh'");
    }

    @Override public void unbind(T target) {
        target.empty = null;
        target.lvAddress = null;
        target.pfRefresh = null;
    }
}
