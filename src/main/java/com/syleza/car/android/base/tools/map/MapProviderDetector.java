/*
 * Walks every installed package and collects the enum constants whose package name matches
 * AUTONAVI_MAP or BAIDU_MAP, in PackageManager order; the list is empty when neither is present.
 * Each match has the app's icon stored on the enum constant itself, so every holder of that
 * constant sees the same icon.
 */
package com.syleza.car.android.base.tools.map;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

public class MapProviderDetector {

    public static List<MapProvider> scanInstalledMaps(Context context) {
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> piList = pm.getInstalledPackages(0);
        List<MapProvider> installedMaps = new ArrayList<MapProvider>();
        for (PackageInfo pi : piList) {
            if (pi.packageName.equals(MapProvider.AUTONAVI_MAP.getPackageName())) {
                installedMaps.add(MapProvider.AUTONAVI_MAP.setIconDrawable(pi.applicationInfo.loadIcon(pm)));
            } else if (pi.packageName.equals(MapProvider.BAIDU_MAP.getPackageName())) {
                installedMaps.add(MapProvider.BAIDU_MAP.setIconDrawable(pi.applicationInfo.loadIcon(pm)));
            }
        }
        return installedMaps;
    }

}
