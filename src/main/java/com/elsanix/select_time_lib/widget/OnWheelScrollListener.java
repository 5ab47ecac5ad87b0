package com.elsanix.select_time_lib.widget;

/**
 * Wheel scrolled 监听器接口.
 */
public interface OnWheelScrollListener {
	/**
	 * Wheel scrolled 启动滚动时调用
	 **/
	void onScrollingStarted(WheelView wheel);
	
	/**
	 * Wheel 滚停时调用
	 **/
	void onScrollingFinished(WheelView wheel);
}
