/*
 * Pairs an ImageView and the Bitmap shown in it with a check item key.
 */
package com.syleza.car.android.model;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * 检测项目实体类
 */

public class CarCheckForm {

    public ImageView imageView;
    public Bitmap bitmap;
    public String key;

}
