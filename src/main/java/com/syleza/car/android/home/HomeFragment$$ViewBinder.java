/*
 * Looks up the home layout's six views by id, casts each to its field type and stores it in
 * HomeFragment's fields; unbind sets all six to null, so the fragment holds no views once its view
 * is gone.
 */
package com.syleza.car.android.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.syleza.car.android.R;

public class HomeFragment$$ViewBinder <T extends HomeFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup fails if the id is absent from the view HomeFragment inflates from
        // fragment_home, so that layout must contain all six views; the quoted field name appears
        // in the failure's message.
        view = finder.findRequiredView(source, R.id.tv_shop, "field 'tvShop'");
        target.tvShop = finder.castView(view, R.id.tv_shop, "field 'tvShop'");
        view = finder.findRequiredView(source, R.id.tv_car, "field 'tvCar'");
        target.tvCar = finder.castView(view, R.id.tv_car, "field 'tvCar'");
        view = finder.findRequiredView(source, R.id.tv_insurance, "field 'tvInsurance'");
        target.tvInsurance = finder.castView(view, R.id.tv_insurance, "field 'tvInsurance'");
        view = finder.findRequiredView(source, R.id.layout_hot, "field 'layoutHot'");
        target.layoutHot = finder.castView(view, R.id.layout_hot, "field 'layoutHot'");
        view = finder.findRequiredView(source, R.id.banner, "field 'banner'");
        // castView checks the found view against the field type, here ConvenientBanner, and fails
        // with the field name if the layout holds another kind of view.
        target.banner = finder.castView(view, R.id.banner, "field 'banner'");
        view = finder.findRequiredView(source, R.id.layout_news, "field 'layoutNews'");
        target.layoutNews = finder.castView(view, R.id.layout_news, "field 'layoutNews'");
    }

    @Override
    public void unbind(T target) {
        target.tvShop = null;
        target.tvCar = null;
        target.tvInsurance = null;
        target.layoutHot = null;
        target.banner = null;
        target.layoutNews = null;
    }
}
