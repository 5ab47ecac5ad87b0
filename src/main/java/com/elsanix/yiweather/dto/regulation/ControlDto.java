/*
 * Holds one control reading: a type string, two int counters and a list of per-point items. Each
 * item has an int id, a value string, station and floor codes and an untyped terminal field. There
 * are only accessors, so unset fields keep their defaults: 0 for doing and count, null for type
 * and list.
 */
package com.elsanix.yiweather.dto.regulation;

import java.util.List;

public class ControlDto {

    private String type;
    private int doing;
    private int count;
    private List<ItemData> list;

    public List<ItemData> getList() {
        return list;
    }

    public void setList(List<ItemData> list) {
        this.list = list;
    }

    public int getDoing() {
        return doing;
    }

    public void setDoing(int doing) {
        this.doing = doing;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public static class ItemData {

        private int pmId;
        /**
         * pmValue is a String while pmId is an int, so numeric use of the value needs parsing that
         * handles null or non-numeric text.
         */
        private String pmValue;
        private String stationcode;
        private String floornum;
        /**
         * Declared as Object, so whatever value is assigned is kept without a type. A reader must
         * check its runtime type before casting, or a ClassCastException follows.
         */
        private Object terminacode;

        public int getPmId() {
            return pmId;
        }

        public void setPmId(int pmId) {
            this.pmId = pmId;
        }

        public String getPmValue() {
            return pmValue;
        }

        public void setPmValue(String pmValue) {
            this.pmValue = pmValue;
        }

        public String getStationcode() {
            return stationcode;
        }

        public void setStationcode(String stationcode) {
            this.stationcode = stationcode;
        }

        public String getFloornum() {
            return floornum;
        }

        public void setFloornum(String floornum) {
            this.floornum = floornum;
        }

        public Object getTerminacode() {
            return terminacode;
        }

        public void setTerminacode(Object terminacode) {
            this.terminacode = terminacode;
        }
    }
}
