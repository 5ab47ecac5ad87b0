/*
 * Serializable record of one home-page city and the index of its selected floor;
 * PositionMapActivity reads it back through ObjectSaveUtil and uses only the city.
 */
package com.elsanix.yiweather.lto.home;

import java.io.Serializable;

/**
 * 类的功能：首页每个城市页面的数据（以"fVp"+页面下标保存）
 */
public class HomeVPRecycleData implements Serializable {
    // 页面的城市
    private SelectedCity city;
    // 选中楼层在该城市楼层列表中的下标
    private int number;

    public SelectedCity getCity() {
        return city;
    }

    public void setCity(SelectedCity city) {
        this.city = city;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }
}
