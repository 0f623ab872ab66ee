/*
 * Runs a single location request and keeps the last good fix in preferences. startLocate builds a
 * one-shot client. Its listener saves the fix through saveLocation before it tells the callback.
 * lat and lng then read those saved values back. Each client is torn down after its first result,
 * so every call to startLocate makes and frees its own client.
 */
package com.syleza.car.android.location;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.syleza.car.android.AppApplication;
import com.syleza.car.android.base.tools.PreferenceUtils;

/**
 * 定位工具类
 */

public class LocationUtils {

    static private final String TAG_LAT="preLocationLatTag";
    static private final String TAG_LNG="preLocationLngTag";
    static private final String TAG_ADDRESS="preLocationAddressTag";

    public static void saveLocation(double lat,double lng,String address){
        PreferenceUtils.setPrefDouble(TAG_LAT,lat);
        PreferenceUtils.setPrefDouble(TAG_LNG,lng);
        PreferenceUtils.setPrefString(TAG_ADDRESS,address);
    }

    /**
     * Returns 0.0 when no fix has been saved yet; lng behaves the same way.
     */
    public static double lat(){
        return PreferenceUtils.getPrefDouble(TAG_LAT,0.0);
    }


    public static  double lng(){
        return PreferenceUtils.getPrefDouble(TAG_LNG,0.0);
    }


    public static void startLocate(final LocationCallback callback){
        final AMapLocationClient locationClient = new AMapLocationClient(AppApplication.getInstance());
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        // 设置定位模式，可选的模式有高精度、仅设备、仅网络。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        mLocationOption.setNeedAddress(true);
        // One-shot mode: the client reports a single result, and the listener below relies on that
        // when it destroys the client.
        mLocationOption.setOnceLocation(true);
        mLocationOption.setWifiActiveScan(true);
        mLocationOption.setMockEnable(false);
        mLocationOption.setInterval(2000);
        locationClient.setLocationOption(mLocationOption);
        AMapLocationListener aMapLocationListener = new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // A null result or any non-zero error code counts as failure, and only a success
                // is saved. The callback may be null, so each call is guarded.
                if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
                 double lat = aMapLocation.getLatitude();
                 double lng = aMapLocation.getLongitude();
                 saveLocation(lat,lng,aMapLocation.getAddress());
                    if (callback != null){
                        callback.onLocateSuc(aMapLocation);
                    }
                }else {
                    if (callback != null){
                        callback.onLocateFail();
                    }
                }
                // Releases the client after the first result, whatever it was, so neither the
                // listener nor the client outlives this request.
                locationClient.unRegisterLocationListener(this);
                locationClient.stopLocation();
                locationClient.onDestroy();
            }
        };
        locationClient.setLocationListener(aMapLocationListener);
        locationClient.startLocation();
    }

}
