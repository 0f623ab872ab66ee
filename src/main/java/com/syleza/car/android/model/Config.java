/*
 * Keeps the app config as JSON in preferences, with a static in-memory copy. save writes this
 * object and clears the copy, and getLocalConfig rebuilds the copy from preferences on its next
 * call.
 */
package com.syleza.car.android.model;

import android.text.TextUtils;

import com.syleza.car.android.base.tools.PreferenceUtils;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

public class Config {

    private static final String TAG="saveConfig";

    /**
     * Shared across the process; null means the config is not loaded yet or nothing is stored.
     */
    private static Config localConfig;

    public String loadingImg;

    public String shareUrl;

    public int  mineBadge;

    public String serverTel;

    public String TakeCarRule;

    @SerializedName("recommendShare")
    public ShareMsg shareMsg;

    public class ShareMsg{

        public String title;

        public String shareImg;

        public String shareUrl;

        public String desc;

    }

    public void save(){
        PreferenceUtils.setPrefString(TAG,new Gson().toJson(this));
        localConfig=null;
    }

    public static Config getLocalConfig(){
        if (localConfig!=null){
            return localConfig;
        }else {
            String localjson= PreferenceUtils.getPrefString(TAG,"");
            // When nothing is stored, the cache stays null and null is returned, so callers must
            // check for it.
            if (!TextUtils.isEmpty(localjson)){
             localConfig=new Gson().fromJson(localjson,new TypeToken<Config>(){}.getType());
            }
            return localConfig;
        }

    }

}
