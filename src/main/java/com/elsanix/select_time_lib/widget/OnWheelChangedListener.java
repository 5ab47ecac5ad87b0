package com.elsanix.select_time_lib.widget;

/**
 * wheel可以将一个改变监听器所激发
 */
public interface OnWheelChangedListener {
    /**
     * 当当前项目稳定而改变时调用
     * @param wheel 轮如果变化
     * @param oldValue 旧的值
     * @param newValue 新的价值
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
