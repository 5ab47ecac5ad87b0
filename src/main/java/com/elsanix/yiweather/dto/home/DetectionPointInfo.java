/*
 * One station's code and name, together with the terminals inside it. Each TerminalBean gives a
 * terminal's code, name, type and floor.
 */
package com.elsanix.yiweather.dto.home;

import java.util.List;

/**
 * 测站内的检测终端（TermLocation）
 */
public class DetectionPointInfo {

    private String station_code;
    private String station_name;
    /**
     * Left null when the source has no terminal list.
     */
    private List<TerminalBean> terminal;

    public String getStation_code() {
        return station_code;
    }

    public String getStation_name() {
        return station_name;
    }

    public List<TerminalBean> getTerminal() {
        return terminal;
    }

    public static class TerminalBean {
        private String terminal_code;
        private String terminal_name;
        private String terminal_type;
        // 所在楼层（数字）
        private String station_floor_num;

        public String getTerminal_code() {
            return terminal_code;
        }

        public String getTerminal_name() {
            return terminal_name;
        }

        public String getTerminal_type() {
            return terminal_type;
        }

        /**
         * Returns the floor as text even though it holds a number. Convert it before ordering
         * floors, because as strings "10" sorts before "9".
         */
        public String getStation_floor_num() {
            return station_floor_num;
        }
    }
}
