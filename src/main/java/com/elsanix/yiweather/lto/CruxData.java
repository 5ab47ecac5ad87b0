/*
 * A Serializable pair of int ids. Both start at 0, so an id that was never set looks the same as
 * an id of 0.
 */
package com.elsanix.yiweather.lto;

import java.io.Serializable;

public class CruxData implements Serializable {

    private int displayId;
    private int selectId;

    public int getDisplayId() {
        return displayId;
    }

    public void setDisplayId(int displayId) {
        this.displayId = displayId;
    }

    public int getSelectId() {
        return selectId;
    }

    public void setSelectId(int selectId) {
        this.selectId = selectId;
    }
}
