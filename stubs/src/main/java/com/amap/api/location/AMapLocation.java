// Stand-in for AMap's location result (not served by any registry).
package com.amap.api.location;

public class AMapLocation {

    /** The error code of a fix that found no location. */
    public static final int ERROR_CODE_FAILURE_LOCATION = 12;

    private final int errorCode;
    private final double latitude;
    private final double longitude;
    private final String address;

    private AMapLocation(int errorCode, double latitude, double longitude, String address) {
        this.errorCode = errorCode;
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
    }

    /** "lat,lng,address" gives a fix; null or a malformed value a failed one. */
    static AMapLocation fromSetting(String setting) {
        if (setting != null) {
            String[] parts = setting.split(",", 3);
            try {
                return new AMapLocation(0, Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()),
                        parts.length > 2 ? parts[2].trim() : "");
            } catch (RuntimeException e) {
                // falls through to a failed fix
            }
        }
        return new AMapLocation(ERROR_CODE_FAILURE_LOCATION, 0, 0, null);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getAddress() {
        return address;
    }
}
