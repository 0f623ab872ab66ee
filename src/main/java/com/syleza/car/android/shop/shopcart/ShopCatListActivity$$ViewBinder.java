/*
 * Connects the six view fields of ShopCatListActivity to views in its inflated layout, and
 * disconnects them again. bind finds each view by resource id in source and casts it to the
 * field's declared type, such as SwipeMenuListView or Button. unbind sets the same six fields back
 * to null.
 */
package com.syleza.car.android.shop.shopcart;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.syleza.car.android.R;

public class ShopCatListActivity$$ViewBinder<T extends ShopCatListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a missing id is reported rather than left as a null field. The
   * quoted text names the field, so any failure message points to it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_shop_cart, "field 'lvShopCart'");
    target.lvShopCart = finder.castView(view, R.id.lv_shop_cart, "field 'lvShopCart'");
    view = finder.findRequiredView(source, R.id.img_check_all, "field 'imgCheckAll'");
    target.imgCheckAll = finder.castView(view, R.id.img_check_all, "field 'imgCheckAll'");
    view = finder.findRequiredView(source, R.id.tv_price_all, "field 'tvPriceAll'");
    target.tvPriceAll = finder.castView(view, R.id.tv_price_all, "field 'tvPriceAll'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit'");
    target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
    view = finder.findRequiredView(source, R.id.layout_bottom, "field 'layoutBottom'");
    target.layoutBottom = finder.castView(view, R.id.layout_bottom, "field 'layoutBottom'");
    view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
    target.empty = finder.castView(view, R.id.empty, "field 'empty'");
  }

  /**
   * Only the activity's references are cleared; the views themselves are not changed here.
   */
  @Override public void unbind(T target) {
    target.lvShopCart = null;
    target.imgCheckAll = null;
    target.tvPriceAll = null;
    target.btnSubmit = null;
    target.layoutBottom = null;
    target.empty = null;
  }
}
