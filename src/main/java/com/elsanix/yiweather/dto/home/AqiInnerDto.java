/*
 * Container for one indoor reading response: the terminal code plus a list of AqiInnerBean
 * samples. Each sample holds a time point and its readings, all as strings.
 */
package com.elsanix.yiweather.dto.home;

import java.util.List;

/**
 * 室内细颗粒物信息（AqiInner）
 */
public class AqiInnerDto {

    private String terminal_code;
    /**
     * Nothing here sets a default, so a missing key leaves this list null.
     */
    private List<AqiInnerBean> aqi_inner;

    public String getTerminal_code() {
        return terminal_code;
    }

    public List<AqiInnerBean> getAqi_inner() {
        return aqi_inner;
    }

    /**
     * These nine fields match the AqiInnerLto columns of the same names. Numeric values are kept
     * as strings, so readers have to parse them.
     */
    public static class AqiInnerBean {
        private String time_point;
        private String co;
        private String co2;
        private String hum;
        private String pm1_0;
        // 整数
        private String pm2_5;
        private String pm10;
        private String tmp;
        private String tvoc;

        public String getTime_point() {
            return time_point;
        }

        public String getCo() {
            return co;
        }

        public String getCo2() {
            return co2;
        }

        public String getHum() {
            return hum;
        }

        public String getPm1_0() {
            return pm1_0;
        }

        public String getPm2_5() {
            return pm2_5;
        }

        public String getPm10() {
            return pm10;
        }

        public String getTmp() {
            return tmp;
        }

        public String getTvoc() {
            return tvoc;
        }
    }
}
