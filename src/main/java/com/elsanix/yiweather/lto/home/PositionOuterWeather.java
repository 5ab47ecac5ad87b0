/*
 * Stores one outdoor weather observation per row of the "PositionOuterWeather" table, tied to a
 * station and a city by their code strings. Every value, temperature and humidity included, is
 * kept as a String, and the accessors do no checks or conversion.
 */
package com.elsanix.yiweather.lto.home;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "PositionOuterWeather")
public class PositionOuterWeather extends Model {

    /**
     * The column takes the field's name, Station_code, so renaming the field renames the stored
     * column as well.
     */
    @Column
    private String Station_code;
    @Column
    private String date;
    @Column
    private String weather;
    @Column
    private String temp;
    @Column
    private String humidity;
    @Column
    private String windlevel;
    @Column
    private String winddir;
    /**
     * Links the row to a city only by this code string; nothing here requires that a matching city
     * exists.
     */
    @Column
    private String cityCode;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    //测站编号
    public String getStation_code() {
        return Station_code;
    }

    public void setStation_code(String station_code) {
        Station_code = station_code;
    }

    //天气情况
    public String getWeather() {
        return weather;
    }

    public void setWeather(String weather) {
        this.weather = weather;
    }

    //温度  整数
    public String getTemp() {
        return temp;
    }

    /**
     * The temperature is held as text, so a value such as "-3" needs Integer.parseInt before any
     * comparison or arithmetic. That call throws on null or non-numeric text.
     */
    public void setTemp(String temp) {
        this.temp = temp;
    }

    //湿度 %
    public String getHumidity() {
        return humidity;
    }

    public void setHumidity(String humidity) {
        this.humidity = humidity;
    }

    //风级
    public String getWindlevel() {
        return windlevel;
    }

    public void setWindlevel(String windlevel) {
        this.windlevel = windlevel;
    }

    //风向

    public String getWinddir() {
        return winddir;
    }

    public void setWinddir(String winddir) {
        this.winddir = winddir;
    }

    //城市编码
    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

}
