/*
 * Builds one center-cropped ImageView in createView and loads the Banner's img into it in
 * UpdateUI. The view is kept in a field, so UpdateUI must follow createView on the same holder.
 */
package com.syleza.car.android.home.banner;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.CBPageAdapter;
import com.syleza.car.android.base.tools.ImageUtils;
import com.syleza.car.android.model.Banner;

/**
 * One banner page: the banner's picture, filling the page.
 */
public class BannerLoadHolder implements CBPageAdapter.Holder<Banner> {
    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, Banner data) {
        // data must not be null, because its img field is read directly.
        ImageUtils.getInstance().displayImage(imageView, data.img);
    }
}
