/*
 * HorizontalScrollView that pushes its horizontal scroll position and width to the attached
 * Today24HourView whenever the view is attached, resized or scrolled, so that view can mark the
 * column under the visible center.
 */
package com.elsanix.yiweather.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * 24小时曲线的横向滚动容器，把滚动位置和可见宽度交给Today24HourView
 */
public class IndexHorizontalScrollView extends HorizontalScrollView {

    private Today24HourView today24HourView;

    public IndexHorizontalScrollView(Context context) {
        super(context);
    }

    public IndexHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IndexHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setToday24HourView(Today24HourView today24HourView) {
        this.today24HourView = today24HourView;
        // Before layout getWidth() is 0, so Today24HourView falls back to its own width until
        // onSizeChanged sends the real one.
        today24HourView.setScrollOffset(getScrollX(), getWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (today24HourView != null) {
            today24HourView.setScrollOffset(getScrollX(), w);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (today24HourView != null) {
            today24HourView.setScrollOffset(l, getWidth());
        }
    }
}
