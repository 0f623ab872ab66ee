/*
 * Reads and writes typed values in one private SharedPreferences file reached through the
 * application instance. The setters here use apply, which updates the in-memory values at once and
 * writes to disk in the background. Doubles are stored as strings, since SharedPreferences has no
 * double type. Each key should be read with the type it was written with, because a typed getter
 * on a value of another type throws ClassCastException.
 */
package com.syleza.car.android.base.tools;

import android.content.Context;
import android.content.SharedPreferences;

import com.syleza.car.android.AppApplication;

/**
 * 系统配置工具类
 *
 */
public class PreferenceUtils {

    /**
     * Name of the preferences file that every accessor below shares.
     */
    private static final String PRE_NAME = "haoshiqiPreference";


    public static String getPrefString(String prefKey, String defaultValue) {
        SharedPreferences settings = getPreference();
        return settings.getString(prefKey, defaultValue);
    }

    public static void setPrefString(String prefKey, String value) {
        SharedPreferences settings = getPreference();
        settings.edit().putString(prefKey, value).apply();
    }

    public static boolean getPrefBoolean(String prefKey, boolean defaultValue) {
        SharedPreferences settings = getPreference();
        return settings.getBoolean(prefKey, defaultValue);
    }

    public static void setPrefBoolean(String prefKey, boolean isBool) {
        SharedPreferences settings = getPreference();
        settings.edit().putBoolean(prefKey, isBool).apply();
    }

    public static void setPrefInt(String prefKey, int value) {
        SharedPreferences settings = getPreference();
        settings.edit().putInt(prefKey, value).apply();
    }

    public static int getPrefInt(String prefKey, int defValue) {
        SharedPreferences settings = getPreference();
        return settings.getInt(prefKey, defValue);
    }

    public static void setPrefFloat(String prefKey, float value) {
        SharedPreferences settings = getPreference();
        settings.edit().putFloat(prefKey, value).apply();
    }

    public static float getPrefFloat(String prefKey, float defaultValue) {
        SharedPreferences settings = getPreference();
        return settings.getFloat(prefKey, defaultValue);
    }


    public static void setPrefDouble(String prefKey, double value) {
        SharedPreferences settings = getPreference();
        // Stored as text, so 3.5 is saved as "3.5" and read back by getPrefDouble.
        settings.edit().putString(prefKey, String.valueOf(value)).apply();
    }

    public static double getPrefDouble(String prefKey, double defaultValue) {
        SharedPreferences settings = getPreference();
        // The default is also turned into text, so a missing key parses back to defaultValue
        // through NumberUtils.parseDouble.
        String result = settings.getString(prefKey, String.valueOf(defaultValue));
        return NumberUtils.parseDouble(result);
    }

    public static void setLong(String prefKey, long value) {
        SharedPreferences settings = getPreference();
        settings.edit().putLong(prefKey, value).apply();
    }

    public static long getLong(String prefKey, long defaultValue) {
        SharedPreferences settings = getPreference();
        return settings.getLong(prefKey, defaultValue);
    }

    public static void removePreference(String key) {
        SharedPreferences preferences = getPreference();
        preferences.edit().remove(key).apply();
    }

    /**
     * Works on the preferences object the caller passes rather than on this class's file, and
     * commit writes synchronously on the calling thread.
     */
    public static void clearPreference(SharedPreferences preferences) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.clear();
        editor.commit();
    }

    private static SharedPreferences getPreference() {
        // Each accessor looks the file up here by name, in private mode, through the application
        // context.
        return AppApplication.getInstance().getApplicationContext().getSharedPreferences(PRE_NAME, Context.MODE_PRIVATE);
    }


}
