/*
 * Holds one hourly reading of a city on a given date as an ActiveAndroid Model, one row of the
 * CityWeather24Lto table that is saved and loaded through the Model base class; all five columns
 * have setters, while only the hour and the value have getters.
 */
package com.elsanix.yiweather.lto.home;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * 类的功能：24小时数据（每小时一行）
 */
@Table(name = "CityWeather24Lto")
public class CityWeather24Lto extends Model {
    // 城市编码
    @Column
    private String cityCode;
    // 数据所属日期 yyyy-MM-dd
    @Column
    private String ltoDate;
    // 小时
    @Column
    private String date;
    // 该小时的平均值（整数）
    @Column
    private String tmp;
    // 风力
    @Column
    private int windy;

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setLtoDate(String ltoDate) {
        this.ltoDate = ltoDate;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * The value is a String column and comes back unchanged, so any number handling is up to the
     * reader.
     */
    public String getTmp() {
        return tmp;
    }

    public void setTmp(String tmp) {
        this.tmp = tmp;
    }

    public void setWindy(int windy) {
        this.windy = windy;
    }
}
