package com.elsanix.select_time_lib.widget;

/**
 * Wheel可以通过一次点击监听器被激发
 */
public interface OnWheelClickedListener {
    /**
     * 通过用户单击点击时调用
     * @param wheel 被点击的wheel
     * @param itemIndex 项目(line)索引
     */
    void onItemClicked(WheelView wheel, int itemIndex);
}
