/*
 * Connects AddressProcessActivity to its form layout. bind finds nine views by id and stores each
 * in the activity's matching field: the name, detail and mobile inputs, the two gender buttons and
 * their group, the area text, and the area and detail rows. unbind sets all nine fields back to
 * null so the activity no longer holds those views.
 */
package com.syleza.car.android.user.address;

import android.view.View;

import butterknife.ButterKnife;

import com.syleza.car.android.R;

public class AddressProcessActivity$$ViewBinder<T extends AddressProcessActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Every lookup is required, so if the layout lacks any id, bind fails at that view and the
     * quoted field name identifies it. castView then turns the found View into the field's widget
     * type.
     */
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.et_name, "field 'etName'");
        target.etName = finder.castView(view, R.id.et_name, "field 'etName'");
        view = finder.findRequiredView(source, R.id.rb_male, "field 'rbMale'");
        target.rbMale = finder.castView(view, R.id.rb_male, "field 'rbMale'");
        view = finder.findRequiredView(source, R.id.rb_female, "field 'rbFemale'");
        target.rbFemale = finder.castView(view, R.id.rb_female, "field 'rbFemale'");
        view = finder.findRequiredView(source, R.id.rg_gender, "field 'rgGender'");
        target.rgGender = finder.castView(view, R.id.rg_gender, "field 'rgGender'");
        view = finder.findRequiredView(source, R.id.tv_area, "field 'tvArea'");
        target.tvArea = finder.castView(view, R.id.tv_area, "field 'tvArea'");
        view = finder.findRequiredView(source, R.id.layout_area, "field 'layoutArea'");
        target.layoutArea = finder.castView(view, R.id.layout_area, "field 'layoutArea'");
        view = finder.findRequiredView(source, R.id.et_detail, "field 'etDetail'");
        target.etDetail = finder.castView(view, R.id.et_detail, "field 'etDetail'");
        view = finder.findRequiredView(source, R.id.layout_detail, "field 'layoutDetail'");
        target.layoutDetail = finder.castView(view, R.id.layout_detail, "field 'layoutDetail'");
        view = finder.findRequiredView(source, R.id.et_mobile, "field 'etMobile'");
        target.etMobile = finder.castView(view, R.id.et_mobile, "field 'etMobile'");
    }

    @Override public void unbind(T target) {
        target.etName = null;
        target.rbMale = null;
        target.rbFemale = null;
        target.rgGender = null;
        target.tvArea = null;
        target.layoutArea = null;
        target.etDetail = null;
        target.layoutDetail = null;
        target.etMobile = null;
    }
}
