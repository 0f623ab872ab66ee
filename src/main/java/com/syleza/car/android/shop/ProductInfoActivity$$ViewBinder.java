/*
 * Generated ButterKnife binder for ProductInfoActivity: bind looks up each annotated view in the
 * given source by resource id and stores it in the matching field of the activity, and unbind
 * nulls those same fields so the activity stops holding its views. The two methods must cover the
 * same field set, and bind has to run before any code reads the fields.
 */
package com.syleza.car.android.shop;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.syleza.car.android.R;
import com.syleza.car.android.base.ui.view.YDistanceScrollView;

/**
 * The type bound to ProductInfoActivity lets it write the package-private fields directly, without
 * reflection.
 */
public class ProductInfoActivity$$ViewBinder<T extends ProductInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup reuses the single local view, and all seventeen fields are required, so
   * ButterKnife fails with an error naming the field if any id is missing from the source, or if
   * castView finds the view is the wrong type.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_back, "field 'imgBack'");
    target.imgBack = finder.castView(view, R.id.img_back, "field 'imgBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_menu, "field 'tvMenu'");
    target.tvMenu = finder.castView(view, R.id.tv_menu, "field 'tvMenu'");
    view = finder.findRequiredView(source, R.id.tv_msg, "field 'tvMsg'");
    target.tvMsg = finder.castView(view, R.id.tv_msg, "field 'tvMsg'");
    view = finder.findRequiredView(source, R.id.banner, "field 'banner'");
    target.banner = finder.castView(view, R.id.banner, "field 'banner'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.tv_market_price, "field 'tvMarketPrice'");
    target.tvMarketPrice = finder.castView(view, R.id.tv_market_price, "field 'tvMarketPrice'");
    view = finder.findRequiredView(source, R.id.btn_add, "field 'btnAdd'");
    target.btnAdd = finder.castView(view, R.id.btn_add, "field 'btnAdd'");
    view = finder.findRequiredView(source, R.id.tv_delivery, "field 'tvDelivery'");
    target.tvDelivery = finder.castView(view, R.id.tv_delivery, "field 'tvDelivery'");
    view = finder.findRequiredView(source, R.id.img_tag, "field 'imgTag'");
    target.imgTag = finder.castView(view, R.id.img_tag, "field 'imgTag'");
    view = finder.findRequiredView(source, R.id.layout_delivery, "field 'layoutDelivery'");
    target.layoutDelivery = finder.castView(view, R.id.layout_delivery, "field 'layoutDelivery'");
    view = finder.findRequiredView(source, R.id.webview, "field 'webview'");
    target.webview = finder.castView(view, R.id.webview, "field 'webview'");
    // The field named toolbar is bound from the R.id.layout_header id, so the header view in the
    // layout must be a Toolbar.
    view = finder.findRequiredView(source, R.id.layout_header, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.layout_header, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.place_holder, "field 'placeHolder'");
    // placeHolder is declared as a plain View, so it is assigned directly with no castView type
    // check.
    target.placeHolder = view;
    view = finder.findRequiredView(source, R.id.layout_pinned, "field 'layoutPinned'");
    target.layoutPinned = finder.castView(view, R.id.layout_pinned, "field 'layoutPinned'");
    view = finder.findRequiredView(source, R.id.y_scroll, "field 'yScroll'");
    target.yScroll = finder.castView(view, R.id.y_scroll, "field 'yScroll'");
  }

  /**
   * Nulls exactly the fields set in bind; any later access to them in the activity would then
   * throw a NullPointerException.
   */
  @Override public void unbind(T target) {
    target.imgBack = null;
    target.tvTitle = null;
    target.tvMenu = null;
    target.tvMsg = null;
    target.banner = null;
    target.tvName = null;
    target.tvPrice = null;
    target.tvMarketPrice = null;
    target.btnAdd = null;
    target.tvDelivery = null;
    target.imgTag = null;
    target.layoutDelivery = null;
    target.webview = null;
    target.toolbar = null;
    target.placeHolder = null;
    target.layoutPinned = null;
    target.yScroll = null;
  }
}
