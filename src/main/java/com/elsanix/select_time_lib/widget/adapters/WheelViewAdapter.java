package com.elsanix.select_time_lib.widget.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * wheel view的接口.
 */
public interface WheelViewAdapter {
    /**
     * 获取适配器中的项目数
     * @return 项目计数
     */
    public int getItemsCount();

    /**
     * 获取用于填充容器的一个项目视图。
     * @param index 项目索引
     * @param cachedView 一个旧的视图可以重复使用。
     * @param parent 一个项目视图所属的父视图组
     * @return  项目视图
     */
    public View getItem(int index, View cachedView, ViewGroup parent);

    /**
     * 获取无项目视图
     * @param cachedView 旧视图可以重复使用 (如果可用)
     * @param parent 父视图组
     * @return 检索到的空项目视图
     */
    public View getEmptyItem(View cachedView, ViewGroup parent);

    /**
     * 注册观察者对象用于通知适配器上的更改。
     * @param observer 要注册的观察者
     * @see android.widget.Adapter#registerDataSetObserver
     */
    public void registerDataSetObserver(DataSetObserver observer);

    /**
     * 为适配器上的通知取消注册一个以前注册的观察者。
     * @param observer 要取消注册的观察者
     * @see android.widget.Adapter#unregisterDataSetObserver
     */
    public void unregisterDataSetObserver(DataSetObserver observer);
}
