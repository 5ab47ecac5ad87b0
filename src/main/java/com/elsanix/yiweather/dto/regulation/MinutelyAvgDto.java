/*
 * Holds one date's series of averages, each item pairing an hourMinute string with a double avg,
 * and can print itself as text.
 */
package com.elsanix.yiweather.dto.regulation;

import java.util.List;

public class MinutelyAvgDto {

    private String date;
    private List<MinutelyAvgItemBean> minutelyAvgItem;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<MinutelyAvgItemBean> getMinutelyAvgItem() {
        return minutelyAvgItem;
    }

    public void setMinutelyAvgItem(List<MinutelyAvgItemBean> minutelyAvgItem) {
        this.minutelyAvgItem = minutelyAvgItem;
    }

    /**
     * The list is joined in through its own toString. Because MinutelyAvgItemBean does not
     * override toString, each item prints as its class name and hash code rather than its values.
     */
    @Override
    public String toString() {
        return "MinutelyAvgDto{" +
                "date='" + date + '\'' +
                ", minutelyAvgItem=" + minutelyAvgItem +
                '}';
    }

    public static class MinutelyAvgItemBean {

        /**
         * A double that defaults to 0.0, so an item whose avg was never set cannot be told apart
         * from a real zero.
         */
        private double avg;
        private String hourMinute;


        public String getHourMinute() {
            return hourMinute;
        }

        public void setHourMinute(String hourMinute) {
            this.hourMinute = hourMinute;
        }

        public double getAvg() {
            return avg;
        }

        public void setAvg(double avg) {
            this.avg = avg;
        }
    }
}
