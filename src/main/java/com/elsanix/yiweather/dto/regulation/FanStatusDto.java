/*
 * Fan status response that wraps a DataBean holding the run state as an int and the frequency as a
 * double. Both levels are Serializable.
 */
package com.elsanix.yiweather.dto.regulation;

import java.io.Serializable;

/**
 * 风机状态（GetFanStatus）
 */
public class FanStatusDto implements Serializable {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        // 1运行 0停止
        private int status;
        // 频率
        private double freq;

        public int getStatus() {
            return status;
        }

        public double getFreq() {
            return freq;
        }
    }
}
