/*
 * Connects the maintenance detail screen's layout to the view fields of the activity it is bound
 * to. bind looks up each view by its layout id and casts it to the field's type. unbind sets the
 * same nine fields back to null. Each lookup passes the field's name, and ButterKnife puts that
 * name into the error it raises if the view is missing or has the wrong type.
 */
package com.syleza.car.android.service.maintain;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.syleza.car.android.R;

public class MaintainRecordInfoActivity$$ViewBinder<T extends MaintainRecordInfoActivity> implements ButterKnife.ViewBinder<T>

{
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        // One local variable is reused for every lookup. Each found view is held in it only until
        // the next line casts and stores it.
        View view;

        // findRequiredView raises an error instead of returning null when the layout has no view
        // with this id, so every bound field is non-null after bind returns.
        view = finder.findRequiredView(source, R.id.banner, "field 'banner'");

        // castView casts the view to the field's declared type, here ConvenientBanner. A view of
        // another type fails with an error naming 'banner'.
        target.banner = finder.castView(view, R.id.banner, "field 'banner'");

        view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");

        target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");

        view = finder.findRequiredView(source, R.id.tv_disatance, "field 'tvDisatance'");

        target.tvDisatance = finder.castView(view, R.id.tv_disatance, "field 'tvDisatance'");

        view = finder.findRequiredView(source, R.id.tv_tag, "field 'tvTag'");

        target.tvTag = finder.castView(view, R.id.tv_tag, "field 'tvTag'");

        view = finder.findRequiredView(source, R.id.tv_des, "field 'tvDes'");

        target.tvDes = finder.castView(view, R.id.tv_des, "field 'tvDes'");

        view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");

        target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");

        view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel'");

        target.tvCancel = finder.castView(view, R.id.tv_cancel, "field 'tvCancel'");

        view = finder.findRequiredView(source, R.id.tv_pay, "field 'tvPay'");

        target.tvPay = finder.castView(view, R.id.tv_pay, "field 'tvPay'");

        view = finder.findRequiredView(source, R.id.layout_bottom, "field 'layoutBottom'");

        target.layoutBottom = finder.castView(view, R.id.layout_bottom, "field 'layoutBottom'");
    }

    /**
     * Nulls exactly the fields that bind set, so the activity stops holding references to views
     * from the layout.
     */
    @Override
    public void unbind(T target) {

        target.banner = null;

        target.tvAddress = null;

        target.tvDisatance = null;

        target.tvTag = null;

        target.tvDes = null;

        target.tvPrice = null;

        target.tvCancel = null;

        target.tvPay = null;

        target.layoutBottom = null;
    }
}
