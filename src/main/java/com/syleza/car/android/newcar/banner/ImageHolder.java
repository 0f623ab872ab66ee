/*
 * Supplies the pages of a ConvenientBanner that shows pictures by address. createView makes one
 * ImageView per holder and keeps it. UpdateUI then loads the page's address into that same view
 * through ImageUtils, so it relies on createView having run first.
 */
package com.syleza.car.android.newcar.banner;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.CBPageAdapter;
import com.syleza.car.android.base.tools.ImageUtils;

/**
 * One banner page showing the picture at the given address.
 */
public class ImageHolder implements CBPageAdapter.Holder<String> {
    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        // Cropping to fill the page stops pictures of other shapes from leaving gaps.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, String data) {
        ImageUtils.getInstance().displayImage(imageView, data);
    }
}
