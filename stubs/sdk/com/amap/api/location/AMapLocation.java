// Stand-in for the AMap location SDK's AMapLocation (not served): error code 0 with the place
// names of a fix, or a non-zero error code with its reason.
package com.amap.api.location;

/**
 * Keeps only the error and place names and does not extend android.location.Location as AMap's
 * class does, so it has no coordinates.
 */
public class AMapLocation {

    private final int errorCode;
    private final String errorInfo;
    private final String province;
    private final String city;
    private final String district;

    AMapLocation(int errorCode, String errorInfo, String province, String city, String district) {
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
        this.province = province;
        this.city = city;
        this.district = district;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }
}
