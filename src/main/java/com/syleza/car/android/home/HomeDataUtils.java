/*
 * Caches the home screen data as Gson JSON under one preference key. saveHomeData overwrites the
 * key and ignores null. getLocalData parses the stored string back, returning null when nothing is
 * stored or the string is empty.
 */
package com.syleza.car.android.home;

import android.text.TextUtils;

import com.syleza.car.android.base.tools.PreferenceUtils;
import com.syleza.car.android.model.HomeData;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class HomeDataUtils {
    private final static String LOCAL_HOME_DATA = "preLocalHomeData";


    public static void saveHomeData(HomeData homeData){
        if (homeData != null){
            PreferenceUtils.setPrefString(LOCAL_HOME_DATA,new Gson().toJson(homeData));
        }
    }

    public static HomeData getLocalData(){
        HomeData homeData = null;
        String localStr = PreferenceUtils.getPrefString(LOCAL_HOME_DATA,null);
        if (!TextUtils.isEmpty(localStr)){
            Gson gson = new Gson();
            // The anonymous TypeToken subclass carries HomeData's type at runtime; malformed JSON
            // makes Gson throw rather than return null.
            homeData = gson.fromJson(localStr, new TypeToken<HomeData>() {}.getType());
        }
        return homeData;
    }
}
