/*
 * Caches the service home data as a Gson JSON string under one preference key, so the fragment can
 * draw the last fetched data before a network reply arrives.
 */
package com.syleza.car.android.service;

import android.text.TextUtils;

import com.syleza.car.android.base.tools.PreferenceUtils;
import com.syleza.car.android.model.ServerData;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class ServerDataUtils {
    private static final String TAG_SERVER_HOME = "tagServerHomeData";

    public static void saveData(ServerData serverData){
        PreferenceUtils.setPrefString(TAG_SERVER_HOME,new Gson().toJson(serverData));
    }

    public static ServerData gteLocalData(){
        String localStr = PreferenceUtils.getPrefString(TAG_SERVER_HOME, null);
        // A missing key reads as null and an empty string is also treated as no cache, so callers
        // get null in both cases.
        if(!TextUtils.isEmpty(localStr)){
            return new Gson().fromJson(localStr,new TypeToken<ServerData>(){}.getType());
        }
        return null;
    }

}
