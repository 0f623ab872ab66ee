/*
 * Wires the views of the add-to-cart dialog layout into the dialog's annotated fields through
 * ButterKnife's Finder, and clears them again. bind looks up each id in the source, casts the view
 * to the field's declared type and assigns it. unbind nulls the same thirteen fields so the dialog
 * no longer holds view references. The quoted field name passed with each id is only used to
 * describe the failure when a required view is missing or has the wrong type.
 */
package com.syleza.car.android.shop.shopcart;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.syleza.car.android.R;

public class BridgeDialog$$ViewBinder<T extends com.syleza.car.android.shop.shopcart.BridgeDialog> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local view is reused for every lookup; each found view goes straight into its field
        // before the next lookup overwrites the local.
        View view;
        // findRequiredView fails instead of returning null, so a layout without tv_tag breaks at
        // bind time rather than later at first use of tvTag.
        view = finder.findRequiredView(source, R.id.tv_tag, "field 'tvTag'");
        // castView casts to the field's type (here TextView), so the id in the layout must be of a
        // matching widget class.
        target.tvTag = finder.castView(view, R.id.tv_tag, "field 'tvTag'");
        view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
        target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
        view = finder.findRequiredView(source, R.id.tv_minus, "field 'tvMinus'");
        target.tvMinus = finder.castView(view, R.id.tv_minus, "field 'tvMinus'");
        view = finder.findRequiredView(source, R.id.tv_plus, "field 'tvPlus'");
        target.tvPlus = finder.castView(view, R.id.tv_plus, "field 'tvPlus'");
        view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
        target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
        view = finder.findRequiredView(source, R.id.tv_mobile, "field 'tvMobile'");
        target.tvMobile = finder.castView(view, R.id.tv_mobile, "field 'tvMobile'");
        view = finder.findRequiredView(source, R.id.tv_detail, "field 'tvDetail'");
        target.tvDetail = finder.castView(view, R.id.tv_detail, "field 'tvDetail'");
        view = finder.findRequiredView(source, R.id.layout_delivery, "field 'layoutDelivery'");
        target.layoutDelivery = finder.castView(view, R.id.layout_delivery, "field 'layoutDelivery'");
        view = finder.findRequiredView(source, R.id.img_tag, "field 'imgTag'");
        target.imgTag = finder.castView(view, R.id.img_tag, "field 'imgTag'");
        view = finder.findRequiredView(source, R.id.layout_address, "field 'layoutAddress'");
        target.layoutAddress = finder.castView(view, R.id.layout_address, "field 'layoutAddress'");
        view = finder.findRequiredView(source, R.id.btn_add, "field 'btnAdd'");
        target.btnAdd = finder.castView(view, R.id.btn_add, "field 'btnAdd'");
        view = finder.findRequiredView(source, R.id.tv_count, "field 'tvCount'");
        // tvCount is bound last, but order does not matter here because each pair of calls is
        // independent.
        target.tvCount = finder.castView(view, R.id.tv_count, "field 'tvCount'");
    }

    @Override
    public void unbind(T target) {
        // Each field assigned in bind is cleared here; a field added to bind must also be added to
        // this list.
        target.tvTag = null;
        target.tvPrice = null;
        target.tvMinus = null;
        target.tvPlus = null;
        target.tvAddress = null;
        target.tvName = null;
        target.tvMobile = null;
        target.tvDetail = null;
        target.layoutDelivery = null;
        target.imgTag = null;
        target.layoutAddress = null;
        target.btnAdd = null;
        target.tvCount = null;
    }
}
