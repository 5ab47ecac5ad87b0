/*
 * Read-only city record with the city's id, code and name and its province's id, code and name,
 * all as strings.
 */
package com.elsanix.yiweather.dto.home;

/**
 * 城市信息（home/selectCity.json）
 */
public class CityDto {
    // 城市id
    private String cid;
    // 所属省份id
    private String pid;
    // 城市编码
    private String cnum;
    // 城市名称
    private String cname;
    // 省份编码
    private String pnum;
    // 省份名称
    private String pname;

    /**
     * The class never assigns its fields, so a key missing from the source makes its getter return
     * null.
     */
    public String getCid() {
        return cid;
    }

    public String getPid() {
        return pid;
    }

    public String getCnum() {
        return cnum;
    }

    public String getCname() {
        return cname;
    }

    public String getPnum() {
        return pnum;
    }

    public String getPname() {
        return pname;
    }
}
