/*
 * Stores one day of a city's forecast per row of the "WeatherForecastLto" table. It has the same
 * day fields as WeatherForecastDto.DailyForecastBean plus a cityCode column, all values are
 * Strings, and the accessors only read or write fields.
 */
package com.elsanix.yiweather.lto.home;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "WeatherForecastLto")
public class WeatherForecastLto extends Model {

    @Column
    private String date;
    @Column
    private String day_weather;
    @Column
    private String nigth_weather;
    @Column
    private String max_tmp;
    @Column
    private String min_tmp;
    /**
     * The per-day forecast entries carry no city, so this must be set on each row separately. Rows
     * for several cities share the table and are told apart only by this value.
     */
    @Column
    private String cityCode;
    @Column
    private String humidity;
    @Column
    private String winddeg;
    @Column
    private String winddir;
    @Column
    private String windsc;
    @Column
    private String windspd;

    /**
     * Dates are text, so sorting rows by this column orders them as strings. That matches calendar
     * order only when every value uses one fixed-width layout: "3-10" sorts before "3-9", because
     * '1' is below '9'.
     */
    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDay_weather() {
        return day_weather;
    }

    public void setDay_weather(String day_weather) {
        this.day_weather = day_weather;
    }

    public String getNigth_weather() {
        return nigth_weather;
    }

    public void setNigth_weather(String nigth_weather) {
        this.nigth_weather = nigth_weather;
    }

    public String getMax_tmp() {
        return max_tmp;
    }

    public void setMax_tmp(String max_tmp) {
        this.max_tmp = max_tmp;
    }

    public String getMin_tmp() {
        return min_tmp;
    }

    public void setMin_tmp(String min_tmp) {
        this.min_tmp = min_tmp;
    }

    public String getHumidity() {
        return humidity;
    }

    public void setHumidity(String humidity) {
        this.humidity = humidity;
    }

    public String getWinddeg() {
        return winddeg;
    }

    public void setWinddeg(String winddeg) {
        this.winddeg = winddeg;
    }

    public String getWinddir() {
        return winddir;
    }

    public void setWinddir(String winddir) {
        this.winddir = winddir;
    }

    public String getWindsc() {
        return windsc;
    }

    public void setWindsc(String windsc) {
        this.windsc = windsc;
    }

    public String getWindspd() {
        return windspd;
    }

    public void setWindspd(String windspd) {
        this.windspd = windspd;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }
}
