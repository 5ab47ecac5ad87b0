/*
 * Pairs a date string with one average value stored as a double.
 */
package com.elsanix.yiweather.dto.regulation;

/**
 * 每天/每月平均值
 */
public class YMAvgDto {

    // yyyy-MM-dd
    private String date;
    private double avg;

    public String getDate() {
        return date;
    }

    public double getAvg() {
        return avg;
    }
}
