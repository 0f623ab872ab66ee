package com.syleza.car.android.base.tools.map;

import android.graphics.drawable.Drawable;

/**
 * Map Providers<br> Contains three providers, AutonaviMap, BaiduMap and TencentMap
 * <p>
 * 地图服务提供者<br> 支持三家，高德地图、百度地图和腾讯地图
 */
public enum MapProvider {

    /**
     * AutonaviMap is 高德地图
     */
    AUTONAVI_MAP("com.autonavi.minimap"),
    /**
     * BaiduMap is 百度地图
     */
    BAIDU_MAP("com.baidu.BaiduMap"),

    /**
     * Tencent is 腾讯
     */
    TENCENT_MAP("com.tencent.map");

    /**
     * The package name of map application Like "com.baidu.BaiduMap"<br>
     * MapProvider的包名，如百度地图为"com.baidu.BaiduMap"
     */
    private String mapPackageName;

    /**
     * Enum constants are single shared instances, so this icon is seen by every holder of the
     * constant and is replaced on each scan.
     */
    private Drawable icon;

    /**
     * A map application provider<br>
     * 一个可用的地图服务提供
     *
     * @param mapPackageName The package name of map application.Like "com.baidu.BaiduMap"<br>
     *                       地图应用的包名.如百度地图"com.baidu.BaiduMap";
     */
    MapProvider(String mapPackageName) {
        this.mapPackageName = mapPackageName;
    }


    public String getPackageName() {
        return mapPackageName;

    }


    /**
     * Returns the Chinese display name used as the action sheet title. Every current constant has
     * a branch, so null comes back only for a constant added without one.
     */
    public String getName() {
        if (this.equals(MapProvider.AUTONAVI_MAP)) {
            return "高德地图";

        } else if (this.equals(MapProvider.BAIDU_MAP)) {
            return "百度地图";

        } else if (this.equals(MapProvider.TENCENT_MAP)) {
            return "腾讯地图";
        }
        return null;
    }

    /**
     * Returns this so the detector can set the icon and add the constant in one expression.
     */
    public MapProvider setIconDrawable(Drawable icon) {
        this.icon = icon;
        return this;
    }

    public Drawable getIconDrawable() {
        return this.icon;
    }
}
