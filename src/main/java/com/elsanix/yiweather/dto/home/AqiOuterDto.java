/*
 * Holder for the outdoor air quality response: a list of AqiOuterBean entries. Each entry has the
 * index, quality text, level, primary pollutant and a reading for each pollutant, several of them
 * also in _24h or _8h form, all as strings.
 */
package com.elsanix.yiweather.dto.home;

import java.util.List;

/**
 * 实时的室外空气质量（AqiOuter）
 */
public class AqiOuterDto {

    /**
     * This stays null when the response has no aqi_outer list, because the class sets no default.
     */
    private List<AqiOuterBean> aqi_outer;

    public List<AqiOuterBean> getAqi_outer() {
        return aqi_outer;
    }

    /**
     * AqiOuterLto has these 19 fields as columns under the same names, plus cityCode and
     * station_code, so a bean maps onto a row field by field.
     */
    public static class AqiOuterBean {
        /**
         * Numbers arrive as strings. An empty or non-numeric value is passed on unchanged, and
         * parsing is left to the caller.
         */
        private String aqi;
        private String pm2_5;
        private String pm2_5_24h;
        private String quality;
        private String time_point;
        private String pm10;
        private String co;
        private String pm10_24h;
        private String co_24h;
        private String level;
        private String no2;
        private String no2_24h;
        private String o3;
        private String o3_8h;
        private String o3_8h_24h;
        private String o3_24h;
        private String primary_pollutant;
        private String so2;
        private String so2_24h;

        public String getAqi() {
            return aqi;
        }

        public String getPm2_5() {
            return pm2_5;
        }

        public String getPm2_5_24h() {
            return pm2_5_24h;
        }

        public String getQuality() {
            return quality;
        }

        public String getTime_point() {
            return time_point;
        }

        public String getPm10() {
            return pm10;
        }

        public String getCo() {
            return co;
        }

        public String getPm10_24h() {
            return pm10_24h;
        }

        public String getCo_24h() {
            return co_24h;
        }

        public String getLevel() {
            return level;
        }

        public String getNo2() {
            return no2;
        }

        public String getNo2_24h() {
            return no2_24h;
        }

        public String getO3() {
            return o3;
        }

        public String getO3_8h() {
            return o3_8h;
        }

        public String getO3_8h_24h() {
            return o3_8h_24h;
        }

        public String getO3_24h() {
            return o3_24h;
        }

        public String getPrimary_pollutant() {
            return primary_pollutant;
        }

        public String getSo2() {
            return so2;
        }

        public String getSo2_24h() {
            return so2_24h;
        }
    }
}
