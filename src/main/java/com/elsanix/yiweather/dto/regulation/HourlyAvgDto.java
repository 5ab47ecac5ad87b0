/*
 * Hourly averages for one date: a list of items, each pairing an hour with its average value.
 */
package com.elsanix.yiweather.dto.regulation;

import java.util.List;

/**
 * 每小时平均值（按天分组）
 */
public class HourlyAvgDto {

    // yyyy-MM-dd
    private String date;
    private List<HourlyAvgItemBean> hourlyAvgItem;

    public String getDate() {
        return date;
    }

    public List<HourlyAvgItemBean> getHourlyAvgItem() {
        return hourlyAvgItem;
    }

    /**
     * Also the item type of HourAvgDto, so changes to these fields affect both classes.
     */
    public static class HourlyAvgItemBean {
        // 小时 0-23
        private int hour;
        private double avg;

        public int getHour() {
            return hour;
        }

        public double getAvg() {
            return avg;
        }
    }
}
