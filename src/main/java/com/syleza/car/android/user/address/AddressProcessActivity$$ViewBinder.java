package com.syleza.car.android.user.address;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.syleza.car.android.R;

/**
 * Each of the nine ids must exist in activity_address_process with a compatible view type.
 * findRequiredView fails on a missing id and castView fails on a wrong type.
 */
public class AddressProcessActivity$$ViewBinder<T extends AddressProcessActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.et_name, "field 'etName'");
        target.etName = (EditText) finder.castView(view, R.id.et_name, "field 'etName'");
        view = (View) finder.findRequiredView(source, R.id.rb_male, "field 'rbMale'");
        target.rbMale = (RadioButton) finder.castView(view, R.id.rb_male, "field 'rbMale'");
        view = (View) finder.findRequiredView(source, R.id.rb_female, "field 'rbFemale'");
        target.rbFemale = (RadioButton) finder.castView(view, R.id.rb_female, "field 'rbFemale'");
        view = (View) finder.findRequiredView(source, R.id.rg_gender, "field 'rgGender'");
        target.rgGender = (RadioGroup) finder.castView(view, R.id.rg_gender, "field 'rgGender'");
        view = (View) finder.findRequiredView(source, R.id.tv_area, "field 'tvArea'");
        target.tvArea = (TextView) finder.castView(view, R.id.tv_area, "field 'tvArea'");
        view = (View) finder.findRequiredView(source, R.id.layout_area, "field 'layoutArea'");
        target.layoutArea = (LinearLayout) finder.castView(view, R.id.layout_area, "field 'layoutArea'");
        view = (View) finder.findRequiredView(source, R.id.et_detail, "field 'etDetail'");
        target.etDetail = (EditText) finder.castView(view, R.id.et_detail, "field 'etDetail'");
        view = (View) finder.findRequiredView(source, R.id.layout_detail, "field 'layoutDetail'");
        target.layoutDetail = (LinearLayout) finder.castView(view, R.id.layout_detail, "field 'layoutDetail'");
        view = (View) finder.findRequiredView(source, R.id.et_mobile, "field 'etMobile'");
        target.etMobile = (EditText) finder.castView(view, R.id.et_mobile, "field 'etMobile'");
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
