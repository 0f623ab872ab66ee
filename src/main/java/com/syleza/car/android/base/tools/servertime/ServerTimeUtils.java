/*
 * Estimates server time in seconds. saveServerTime stores a positive server timestamp and notes
 * the device clock, and getServerTime adds the device seconds elapsed since then. Example: saved
 * 1000 at device second 5000, read at 5030, returns 1030. Before any save in this process, it
 * returns device seconds.
 */
package com.syleza.car.android.base.tools.servertime;

import com.syleza.car.android.base.tools.PreferenceUtils;

public class ServerTimeUtils {
    private static final int SECONED = 1000;
    /**
     * This field lives only in memory while the saved server time is persisted. After a process
     * restart it is 0, so getServerTime falls back to the device clock until the next save.
     */
    private static long localTime;
    private static final String TAG_TIME="preServerTimeTag";

    public static void saveServerTime(long serverTime){
        if (serverTime>0){
            localTime=System.currentTimeMillis()/SECONED;
            PreferenceUtils.setLong(TAG_TIME,serverTime);
        }
    }

    public static long getServerTime(){
        long serverTime=PreferenceUtils.getLong(TAG_TIME,0);
        long time;
        if (serverTime==0||localTime==0){
            time=System.currentTimeMillis()/SECONED;
        }else {
            long space=System.currentTimeMillis()/SECONED-localTime;
            time=serverTime+space;
        }
        return time;
    }

}
