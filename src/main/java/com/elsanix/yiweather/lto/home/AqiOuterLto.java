/*
 * ActiveAndroid model for the AqiOuterLto table. Each @Column field maps to a column of the same
 * name, and Model's save() stores one row per call. It holds the 19 AqiOuterDto.AqiOuterBean
 * fields plus cityCode and station_code, which link a row to its city and station.
 */
package com.elsanix.yiweather.lto.home;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * 类的功能：室外空气质量（每次请求存一行，读取时取最后一行）
 */
@Table(name = "AqiOuterLto")
public class AqiOuterLto extends Model {
    // 城市编码
    @Column
    private String cityCode;
    // 测站编号
    @Column
    private String station_code;
    /**
     * Every column is declared as String, so numeric values are stored as text and read back as
     * text.
     */
    @Column
    private String aqi;
    @Column
    private String pm2_5;
    @Column
    private String pm2_5_24h;
    // 空气质量（优、良、轻度污染...）
    @Column
    private String quality;
    @Column
    private String time_point;
    @Column
    private String pm10;
    @Column
    private String co;
    @Column
    private String pm10_24h;
    @Column
    private String co_24h;
    /**
     * level and quality are both text. quality has a getter, while level can only be written
     * through this class.
     */
    @Column
    private String level;
    @Column
    private String no2;
    @Column
    private String no2_24h;
    @Column
    private String o3;
    @Column
    private String o3_8h;
    @Column
    private String o3_8h_24h;
    @Column
    private String o3_24h;
    /**
     * Adding or renaming a column changes the table layout, and a database that was already
     * created does not pick this up on its own.
     */
    @Column
    private String primary_pollutant;
    @Column
    private String so2;
    @Column
    private String so2_24h;

    /**
     * Most fields are write-only here: getters exist only for pm2_5, quality and pm10.
     */
    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setStation_code(String station_code) {
        this.station_code = station_code;
    }

    /**
     * No constructor is declared, so the implicit no-argument one stays available for
     * ActiveAndroid to build rows when loading. Declaring a constructor with parameters would
     * remove it.
     */
    public void setAqi(String aqi) {
        this.aqi = aqi;
    }

    /**
     * pm2_5 comes back as text, so parse it before doing any arithmetic.
     */
    public String getPm2_5() {
        return pm2_5;
    }

    public void setPm2_5(String pm2_5) {
        this.pm2_5 = pm2_5;
    }

    public void setPm2_5_24h(String pm2_5_24h) {
        this.pm2_5_24h = pm2_5_24h;
    }

    public String getQuality() {
        return quality;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public void setTime_point(String time_point) {
        this.time_point = time_point;
    }

    public String getPm10() {
        return pm10;
    }

    public void setPm10(String pm10) {
        this.pm10 = pm10;
    }

    public void setCo(String co) {
        this.co = co;
    }

    public void setPm10_24h(String pm10_24h) {
        this.pm10_24h = pm10_24h;
    }

    public void setCo_24h(String co_24h) {
        this.co_24h = co_24h;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setNo2(String no2) {
        this.no2 = no2;
    }

    public void setNo2_24h(String no2_24h) {
        this.no2_24h = no2_24h;
    }

    public void setO3(String o3) {
        this.o3 = o3;
    }

    public void setO3_8h(String o3_8h) {
        this.o3_8h = o3_8h;
    }

    public void setO3_8h_24h(String o3_8h_24h) {
        this.o3_8h_24h = o3_8h_24h;
    }

    public void setO3_24h(String o3_24h) {
        this.o3_24h = o3_24h;
    }

    public void setPrimary_pollutant(String primary_pollutant) {
        this.primary_pollutant = primary_pollutant;
    }

    public void setSo2(String so2) {
        this.so2 = so2;
    }

    public void setSo2_24h(String so2_24h) {
        this.so2_24h = so2_24h;
    }
}
