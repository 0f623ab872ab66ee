/*
 * Holds agent data read from JSON: a notice, a raw status code, tips, banners and news.
 */
package com.syleza.car.android.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AgentData {

    public String noticeId;
    public int type;
    public int status;
    public String tips;

    @SerializedName("banner")
    public ArrayList<Banner> banners;
    @SerializedName("news")
    public ArrayList<News> newsList;

    public enum Status{
        NORMAL,
        TO_PAY,
        IN_PROCESS
    }

    /**
     * Maps the raw code: 1 gives TO_PAY, 2 gives IN_PROCESS, and 0 or any other value gives
     * NORMAL.
     */
    public Status getStatus() {
        switch (status){
            case 1:
                return  Status.TO_PAY;
            case 2:
                return Status.IN_PROCESS;
            default:
                return Status.NORMAL;
        }
    }
}
