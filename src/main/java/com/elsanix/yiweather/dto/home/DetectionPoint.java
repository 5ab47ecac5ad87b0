/*
 * List of the stations in a city. Each StationsBean gives the station's name, code and floor
 * number as strings.
 */
package com.elsanix.yiweather.dto.home;

import java.util.List;

/**
 * 城市内的检测点（citylocation）
 */
public class DetectionPoint {

    /**
     * This is null, not empty, when the source had no stations, because no default is set.
     */
    private List<StationsBean> stations;

    public List<StationsBean> getStations() {
        return stations;
    }

    public static class StationsBean {
        // 测站名称
        private String station_name;
        // 测站编号
        private String station_code;
        // 站内楼层编号
        private String station_floor_num;

        public String getStation_name() {
            return station_name;
        }

        public String getStation_code() {
            return station_code;
        }

        public String getStation_floor_num() {
            return station_floor_num;
        }
    }
}
