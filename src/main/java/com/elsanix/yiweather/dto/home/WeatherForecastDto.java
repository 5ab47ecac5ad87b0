/*
 * Carries a city's multi-day forecast as plain data. The top level names the city once and holds a
 * list of per-day entries, each with a date, day and night weather, a temperature range, humidity
 * and four wind values. Every value, numbers included, is a String, so parsing falls to whoever
 * reads it. A null or empty list simply means no days.
 */
package com.elsanix.yiweather.dto.home;

import java.util.List;

public class WeatherForecastDto {

    /**
     * The city is held once for the whole list, and the per-day entries carry no city of their
     * own. The persisted WeatherForecastLto rows, by contrast, each need a cityCode set
     * separately.
     */
    private String                   city;
    /**
     * The field name, underscore included, is also the accessor suffix (getDaily_forecast), so
     * renaming it changes the public methods.
     */
    private List<DailyForecastBean> daily_forecast;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public List<DailyForecastBean> getDaily_forecast() {
        return daily_forecast;
    }

    public void setDaily_forecast(List<DailyForecastBean> daily_forecast) {
        this.daily_forecast = daily_forecast;
    }

    /**
     * This is a static nested class, so a day entry can be built without an outer instance. Its
     * fields match WeatherForecastLto's columns one for one, apart from cityCode.
     */
    public static class DailyForecastBean {
        private String date;
        private String day_weather;
        private String nigth_weather;
        /**
         * Temperatures are strings. Comparing "9" and "25" as strings puts "9" after "25", because
         * '9' sorts above '2', so convert them to numbers before comparing max_tmp and min_tmp.
         */
        private String max_tmp;
        private String min_tmp;
        private String humidity;
        private String winddeg;
        private String winddir;
        private String windsc;
        private String windspd;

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
    }

}
