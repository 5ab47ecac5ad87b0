/*
 * Holds one city's reference data as an ActiveAndroid row in the "City" table, where every field
 * is a column the library loads and saves. The accessors only read or write a field, with no
 * checks, and the class is also Serializable, so a whole instance can be written out as one value.
 */
package com.elsanix.yiweather.dto.home;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.io.Serializable;

/**
 * The table name is fixed here, so renaming the class leaves stored rows where they are. Column
 * names default to the field names, so renaming a field does move its column.
 */
@Table(name = "City")
public class City extends Model implements Serializable {
    // 城市id
    @Column
    private String cid;
    // 所属省份id
    @Column
    private String pid;
    //所属省份
    @Column
    private String provinceCoder;
    //所属省份名称
    @Column
    private String provinceName;
    //城市编码
    @Column
    private String cityCoder;
    // 是否为第一个城市
    @Column
    private boolean isFrist;
    // 城市名称
    @Column
    private String cityName;

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }


    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getProvinceCoder() {
        return provinceCoder;
    }

    public void setProvinceCoder(String provinceCoder) {
        this.provinceCoder = provinceCoder;
    }

    /**
     * The boolean accessors follow the isX/setX pattern over the field isFrist: the getter keeps
     * the field's name and the setter drops the "is".
     */
    public boolean isFrist() {
        return isFrist;
    }

    public void setFrist(boolean frist) {
        isFrist = frist;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCityCoder() {
        return cityCoder;
    }

    public void setCityCoder(String cityCoder) {
        this.cityCoder = cityCoder;
    }


}
