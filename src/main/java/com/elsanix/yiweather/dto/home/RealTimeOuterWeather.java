/*
 * Current outdoor weather response: a list of WeatherOuterBean entries. Each entry gives humidity,
 * temperature, weather text, wind direction and wind level as strings.
 */
package com.elsanix.yiweather.dto.home;

import java.util.List;

/**
 * 实时的室外气象情况（WeatherOuter）
 */
public class RealTimeOuterWeather {

    /**
     * Null when the response omits weather_outer. Nothing here supplies an empty list.
     */
    private List<WeatherOuterBean> weather_outer;

    public List<WeatherOuterBean> getWeather_outer() {
        return weather_outer;
    }

    /**
     * The class has getters only, so these values are never changed through it once filled.
     */
    public static class WeatherOuterBean {
        // 湿度
        private String humidity;
        // 温度
        private String temp;
        // 天气
        private String weather;
        // 风向
        private String winddir;
        // 风级
        private String windlevel;

        public String getHumidity() {
            return humidity;
        }

        public String getTemp() {
            return temp;
        }

        public String getWeather() {
            return weather;
        }

        public String getWinddir() {
            return winddir;
        }

        public String getWindlevel() {
            return windlevel;
        }
    }
}
