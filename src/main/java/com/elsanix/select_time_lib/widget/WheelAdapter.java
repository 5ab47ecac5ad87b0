package com.elsanix.select_time_lib.widget;

/**
 * 用于wheel view的适配器示例。
 */
public interface WheelAdapter {
    /**
     * 获取适配器中的项目码
     * @return 项目码
     */
    int getItemsCount();

    /**
     * 获取索引项目
     * @param index (项目索引)
     * @return 索引项目值或空项目不大于索引
     */
    String getItem(int index);

    /**
     * 获取项目的最大长度
     * @return 最大项长度
     */
    int getMaximumLength();
}
