/*
 * Persists one chosen city per row of the "SelectedCity" table, with province details, station
 * name and code, and flags for location, selection, point choice and deletion. The nested
 * TestPosition type is its own table of stations within a city, each with a floor number. A
 * SelectedCity can hold one TestPosition in memory through getPositions and setPositions. Both
 * types are Serializable, and their accessors only read or write fields.
 */
package com.elsanix.yiweather.lto.home;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.io.Serializable;

/**
 * 类的功能：已选定的城市
 */
@Table(name = "SelectedCity")
public class SelectedCity extends Model implements Serializable {
    // 城市编码
    @Column
    private String cityCode;


    // 所属省份编码
    @Column
    private String provinceCoder;
    // 所属省份名称
    @Column
    private String provinceName;

    // 城市名称
    @Column
    private String cityName;
    // 是否已选点  默认否
    @Column()
    private boolean isSelectedPoint;
    // 是否定位  默认否
    @Column
    private boolean isLocation = false;
    // 测站名称
    @Column
    private String station_name;
    //测站编号  默认为"0"
    @Column
    private String station_code = "0";
    // 城市是否已选
    @Column
    private boolean isSelected;


    /**
     * Stored like the other flags and false on a new instance. The class only keeps the value, so
     * any filtering on it happens in code that reads isDelete().
     */
    @Column
    private boolean isDelete;

    public boolean isDelete() {
        return isDelete;
    }

    public void setDelete(boolean delete) {
        isDelete = delete;
    }


    public String getProvinceCoder() {
        return provinceCoder;
    }

    public void setProvinceCoder(String provinceCoder) {
        this.provinceCoder = provinceCoder;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    /**
     * Because of the field initializer, a new instance returns "0" here rather than null until a
     * code is set.
     */
    public String getStation_code() {
        return station_code;
    }

    public void setStation_code(String station_code) {
        this.station_code = station_code;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public boolean isLocation() {
        return isLocation;
    }

    public void setLocation(boolean location) {
        isLocation = location;
    }

    public String getStation_name() {
        return station_name;
    }

    public void setStation_name(String station_name) {
        this.station_name = station_name;
    }

    public boolean isSelectedPoint() {
        return isSelectedPoint;
    }

    public void setSelectedPoint(boolean selectedPoint) {
        isSelectedPoint = selectedPoint;
    }


    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public TestPosition getPositions() {
        return mPositions;
    }

    public void setPositions(TestPosition positions) {
        this.mPositions = positions;
    }

    private TestPosition mPositions;

    /**
     * A separate ActiveAndroid table: a TestPosition is saved on its own and links to a city only
     * through its cityCode string, not through a reference to a SelectedCity row.
     */
    @Table(name = "TestPosition")
    public static class TestPosition extends Model implements Serializable {
        // 测站名称
        @Column
        private String station_name;
        //测站编号
        @Column
        private String station_code;
        //站内楼层编号
        @Column
        private String station_floor_num;
        //城市编码
        @Column
        private String cityCode;
        // 是否已选
        @Column
        private boolean isSelected;

        /**
         * This flag is independent of SelectedCity.isSelected(); setting one never changes the
         * other.
         */
        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        public String getCityCode() {
            return cityCode;
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }

        public String getStation_name() {
            return station_name;
        }

        public void setStation_name(String station_name) {
            this.station_name = station_name;
        }

        public String getStation_code() {
            return station_code;
        }

        public void setStation_code(String station_code) {
            this.station_code = station_code;
        }

        public String getStation_floor_num() {
            return station_floor_num;
        }

        public void setStation_floor_num(String station_floor_num) {
            this.station_floor_num = station_floor_num;
        }
    }


    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }
}
