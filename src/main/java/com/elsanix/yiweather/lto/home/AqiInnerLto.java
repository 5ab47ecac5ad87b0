/*
 * ActiveAndroid model for the AqiInnerLto table. Each @Column field becomes a column named after
 * the field, and save(), inherited from Model, writes one row. Besides the readings it stores
 * cityCode, station_code and floorCode, which tie the row to the request it came from.
 */
package com.elsanix.yiweather.lto.home;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * 类的功能：室内污染物（每次请求存一行，读取时取最后一行）
 */
@Table(name = "AqiInnerLto")
public class AqiInnerLto extends Model {
    // 城市编码
    @Column
    private String cityCode;
    // 测站编号
    @Column
    private String station_code;
    // 请求时所用的终端编号（楼层）
    @Column
    private String floorCode;
    // 返回的终端编号
    @Column
    private String terminal_code;
    /**
     * time_point and the readings below mirror AqiInnerDto.AqiInnerBean, all stored as text.
     */
    @Column
    private String time_point;
    @Column
    private String co;
    @Column
    private String co2;
    // 湿度
    @Column
    private String hum;
    @Column
    private String pm1_0;
    // 整数
    @Column
    private String pm2_5;
    @Column
    private String pm10;
    // 温度
    @Column
    private String tmp;
    @Column
    private String tvoc;

    /**
     * cityCode, station_code, floorCode, terminal_code, co and pm1_0 have setters but no getter
     * here, so their stored values can only be reached through queries on the table.
     */
    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setStation_code(String station_code) {
        this.station_code = station_code;
    }

    public void setFloorCode(String floorCode) {
        this.floorCode = floorCode;
    }

    public void setTerminal_code(String terminal_code) {
        this.terminal_code = terminal_code;
    }

    public String getTime_point() {
        return time_point;
    }

    public void setTime_point(String time_point) {
        this.time_point = time_point;
    }

    public void setCo(String co) {
        this.co = co;
    }

    public String getCo2() {
        return co2;
    }

    public void setCo2(String co2) {
        this.co2 = co2;
    }

    public String getHum() {
        return hum;
    }

    public void setHum(String hum) {
        this.hum = hum;
    }

    public void setPm1_0(String pm1_0) {
        this.pm1_0 = pm1_0;
    }

    public String getPm2_5() {
        return pm2_5;
    }

    public void setPm2_5(String pm2_5) {
        this.pm2_5 = pm2_5;
    }

    public String getPm10() {
        return pm10;
    }

    public void setPm10(String pm10) {
        this.pm10 = pm10;
    }

    public String getTmp() {
        return tmp;
    }

    public void setTmp(String tmp) {
        this.tmp = tmp;
    }

    public String getTvoc() {
        return tvoc;
    }

    public void setTvoc(String tvoc) {
        this.tvoc = tvoc;
    }
}
