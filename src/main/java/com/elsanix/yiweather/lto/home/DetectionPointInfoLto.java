/*
 * Describes one terminal of a monitoring station, one per floor, as an ActiveAndroid Model row of
 * the DetectionPointInfoLto table. Each row carries city, station and terminal identifiers, a
 * floor number and a selected flag used for floor picking. Beyond getters and setters it has no
 * logic, and persistence comes from the Model base class.
 */
package com.elsanix.yiweather.lto.home;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * 类的功能：测站内的检测终端（每层一个），楼层选择用
 */
@Table(name = "DetectionPointInfoLto")
public class DetectionPointInfoLto extends Model {
    // 城市编码
    @Column
    private String cityCode;
    // 测站编号
    @Column
    private String station_code;
    // 测站名称
    @Column
    private String station_name;
    // 终端编号
    @Column
    private String terminal_code;
    // 终端名称
    @Column
    private String terminal_name;
    // 终端类型
    @Column
    private String terminal_type;
    // 所在楼层
    @Column
    private int station_floor_num;
    // 是否为选中的楼层
    @Column
    private boolean isSelected;

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getStation_code() {
        return station_code;
    }

    public void setStation_code(String station_code) {
        this.station_code = station_code;
    }

    public void setStation_name(String station_name) {
        this.station_name = station_name;
    }

    public String getTerminal_code() {
        return terminal_code;
    }

    public void setTerminal_code(String terminal_code) {
        this.terminal_code = terminal_code;
    }

    public void setTerminal_name(String terminal_name) {
        this.terminal_name = terminal_name;
    }

    public void setTerminal_type(String terminal_type) {
        this.terminal_type = terminal_type;
    }

    /**
     * Defaults to 0 until setStation_floor_num is called.
     */
    public int getStation_floor_num() {
        return station_floor_num;
    }

    public void setStation_floor_num(int station_floor_num) {
        this.station_floor_num = station_floor_num;
    }

    public boolean isSelected() {
        return isSelected;
    }

    /**
     * Changes the flag on this row only; nothing here clears isSelected on the station's other
     * terminals, so keeping a single selected floor is up to the caller.
     */
    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
