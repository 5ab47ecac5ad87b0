/*
 * Holds one history entry (a day or a month): a start flag, a yyyy-MM-dd date, the daytime text,
 * and low and high values. The constructor sets them once, and the getters read them back with no
 * setters.
 */
package com.elsanix.yiweather.viewDemo;

/**
 * 历史记录的一天（或一月）
 */
public class WeatherDailyModel {
    // 是否为单位列
    private boolean isStart;
    private int low;
    private int high;
    // yyyy-MM-dd
    private String date;
    private String text_day;

    /**
     * Takes its arguments in a different order from the fields: date and text come before low and
     * high, so callers pass the two ints last.
     */
    public WeatherDailyModel(boolean isStart, String date, String text_day, int low, int high) {
        this.isStart = isStart;
        this.date = date;
        this.text_day = text_day;
        this.low = low;
        this.high = high;
    }

    public boolean isStart() {
        return isStart;
    }

    public int getLow() {
        return low;
    }

    public int getHigh() {
        return high;
    }

    public String getDate() {
        return date;
    }

    public String getText_day() {
        return text_day;
    }
}
