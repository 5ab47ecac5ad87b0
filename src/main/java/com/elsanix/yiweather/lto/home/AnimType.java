/*
 * ActiveAndroid row with an int fragmentNo, an int isFirst and a boolean isStart. isFirst is
 * stored as a number rather than true or false, so callers test it against an int. New instances
 * hold 0, 0 and false.
 */
package com.elsanix.yiweather.lto.home;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "")
public class AnimType extends Model {
    @Column
    private int fragmentNo;
    @Column
    private int isFirst;
    @Column
    private boolean isStart;



    public int getFragmentNo() {
        return fragmentNo;
    }

    public void setFragmentNo(int fragmentNo) {
        this.fragmentNo = fragmentNo;
    }

    public int getIsFirst() {
        return isFirst;
    }

    public void setIsFirst(int isFirst) {
        this.isFirst = isFirst;
    }

    public boolean isStart() {
        return isStart;
    }

    public void setStart(boolean start) {
        isStart = start;
    }
}
