/*
 * Binds the eight annotated view fields of InsuranceDefineActivity to views found by id in the
 * given source, and clears them again on unbind. For each field, bind asks the ButterKnife finder
 * for the view that the id must resolve to, then casts it to the field's declared type. The quoted
 * field description is the text the finder uses when it reports a missing view or a failed cast.
 * unbind nulls the same eight fields, so the activity no longer holds the views.
 */
package com.syleza.car.android.insurance;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.syleza.car.android.R;

public class InsuranceDefineActivity$$ViewBinder<T extends InsuranceDefineActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // One local is reused for every lookup, because each view is needed only until it is cast
        // and stored.
        view = finder.findRequiredView(source, R.id.tv_conpmay, "field 'tvCompany'");
        target.tvCompany = finder.castView(view, R.id.tv_conpmay, "field 'tvCompany'");
        view = finder.findRequiredView(source, R.id.layout_company, "field 'layoutCompany'");
        target.layoutCompany = finder.castView(view, R.id.layout_company, "field 'layoutCompany'");
        view = finder.findRequiredView(source, R.id.layout_business, "field 'layoutBusiness'");
        target.layoutBusiness = finder.castView(view, R.id.layout_business, "field 'layoutBusiness'");
        view = finder.findRequiredView(source, R.id.layout_extra, "field 'layoutExtra'");
        target.layoutExtra = finder.castView(view, R.id.layout_extra, "field 'layoutExtra'");
        view = finder.findRequiredView(source, R.id.cb_addtional, "field 'cbAddtional'");
        target.cbAddtional = finder.castView(view, R.id.cb_addtional, "field 'cbAddtional'");
        view = finder.findRequiredView(source, R.id.layout_additional, "field 'layoutAdditional'");
        target.layoutAdditional = finder.castView(view, R.id.layout_additional, "field 'layoutAdditional'");
        view = finder.findRequiredView(source, R.id.layout_body, "field 'layoutBody'");
        target.layoutBody = finder.castView(view, R.id.layout_body, "field 'layoutBody'");
        view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit'");
        target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
    }

    /**
     * Must clear exactly the fields that bind sets; a field added to bind but not here would keep
     * its view alive.
     */
    @Override public void unbind(T target) {
        target.tvCompany = null;
        target.layoutCompany = null;
        target.layoutBusiness = null;
        target.layoutExtra = null;
        target.cbAddtional = null;
        target.layoutAdditional = null;
        target.layoutBody = null;
        target.btnSubmit = null;
    }
}
