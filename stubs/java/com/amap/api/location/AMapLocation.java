package com.amap.api.location;

/**
 * Stand-in for the AMap location SDK (not served here: the served SDK needs its own positioning
 * servers): one location result. getErrorCode() 为 0 表示成功，此时有省份和城市；否则 getErrorInfo() 说明原因。
 */
public class AMapLocation {

    /** 缺少定位权限 */
    static final int ERROR_CODE_NO_PERMISSION = 12;
    /** 没有可用的位置 */
    static final int ERROR_CODE_NO_LOCATION = 13;
    /** 位置无法转换为省市 */
    static final int ERROR_CODE_NO_ADDRESS = 14;

    private final int errorCode;
    private final String errorInfo;
    private final String province;
    private final String city;

    AMapLocation(int errorCode, String errorInfo, String province, String city) {
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
        this.province = province;
        this.city = city;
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
}
