/*
 * Static helpers read device state through a Context: connectivity through a shared
 * getActiveNetwork lookup, this package's version name, the screen width and the OS release. One
 * helper opens the dialer. Both network helpers treat a missing ConnectivityManager or no active
 * network as having no connection.
 */
package com.syleza.car.android.base.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;

/**
 * 手机相关的工具类：网络状态、系统版本、应用版本、屏幕宽度、拨打电话
 */
public class PhoneUtils {

    /**
     * 是否有可用的网络
     */
    public static boolean checkNetworkEnable(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        return info != null && info.isConnected();
    }

    /**
     * 系统版本，例如 "Android 6.0"
     */
    public static String getOSVersion(Context context) {
        // The context parameter is not used; the text comes from Build.VERSION.RELEASE alone.
        return "Android " + Build.VERSION.RELEASE;
    }

    /**
     * 当前网络类型：Wi-Fi 时为 "Wi-Fi"，移动网络时为 "Mobile"，无网络时为空串
     */
    public static String getCurrentNetworkType(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        if (info == null || !info.isConnected()) {
            return "";
        }
        // Any connected type other than Wi-Fi, such as Ethernet, is reported as "Mobile".
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "Wi-Fi" : "Mobile";
    }

    /**
     * 拨打电话（打开拨号界面）
     */
    public static void makePhoneCall(Activity activity, String tel) {
        // ACTION_DIAL only opens the dialer with the number filled in, so no call permission is
        // needed and the user still places the call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    /**
     * 应用的版本名
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * 屏幕宽度（像素）
     */
    public static int getPhoneWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    private static NetworkInfo getActiveNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }
}
