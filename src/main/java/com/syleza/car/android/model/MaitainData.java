/*
 * Maintenance status summary read from JSON, where several keys differ from field names and status
 * is decoded by isToPay.
 */
package com.syleza.car.android.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MaitainData {
    public String noticeId;

    public int status;

    @SerializedName("isNeedMaintenance")
    public boolean isNeedMaintain;

    @SerializedName("nextMaintenanceTime")
    public long nextMaintainTime;

    @SerializedName("nextMaintenanceDistance")
    public String nextMaintainDisatance;

    @SerializedName("recentMaintenanceDistance")
    public String recentMaintainDistance;

    @SerializedName("remind")
    public ArrayList<Tips> tips;

    /**
     * Only status code 1 counts as awaiting payment; every other value returns false.
     */
    public boolean isToPay() {
        return status == 1;
    }

    public class Tips {
        public String tips;
    }
}
