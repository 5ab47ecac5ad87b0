/*
 * Outdoor hourly averages for one date. It reuses HourlyAvgDto.HourlyAvgItemBean, so both DTOs
 * share the same item type.
 */
package com.elsanix.yiweather.dto.regulation;

import java.util.List;

/**
 * 室外每小时平均值（按天分组）
 */
public class HourAvgDto {

    // yyyy-MM-dd
    private String date;
    private List<HourlyAvgDto.HourlyAvgItemBean> hourlyAvgItem;

    public String getDate() {
        return date;
    }

    public List<HourlyAvgDto.HourlyAvgItemBean> getHourlyAvgItem() {
        return hourlyAvgItem;
    }
}
