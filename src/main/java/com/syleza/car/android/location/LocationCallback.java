/*
 * Receives the result of one location request: the fix on success, or a failure signal.
 */
package com.syleza.car.android.location;

import com.amap.api.location.AMapLocation;

/**
 * 定位回调
 */

public interface LocationCallback {

    void onLocateSuc(AMapLocation aMapLocation);

    void onLocateFail();

}
