// Stand-in for Alibaba's push service (not served by any registry): registration succeeds with a
// device id made once per process.
package com.alibaba.sdk.android.push;

import android.content.Context;

import java.util.UUID;

public class CloudPushService {

    private final String deviceId = UUID.randomUUID().toString().replace("-", "");

    public void register(Context context, CommonCallback callback) {
        callback.onSuccess();
    }

    public String getDeviceId() {
        return deviceId;
    }
}
