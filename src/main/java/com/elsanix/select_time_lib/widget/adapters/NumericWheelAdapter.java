/*
 * Supplies the wheel with one single-line, centred TextView per integer from minValue to maxValue,
 * with text built from format. Positions outside the range get the same view style with empty
 * text. Views handed back by the wheel are reused when they are TextViews.
 */
package com.elsanix.select_time_lib.widget.adapters;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 数字wheel适配器：显示minValue到maxValue的整数，按format格式化（如"%02d月"）。
 */
public class NumericWheelAdapter implements WheelViewAdapter {
    /** 文字大小(sp) */
    private static final int TEXT_SIZE = 18;
    /** 文字颜色 */
    private static final int TEXT_COLOR = 0xFF333333;
    /** 上下内边距(dp) */
    private static final int PADDING = 8;

    private final Context context;
    private final int minValue;
    private final int maxValue;
    private final String format;
    private final DataSetObservable dataSetObservable = new DataSetObservable();

    public NumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
        this.context = context;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    @Override
    public int getItemsCount() {
        // The range is inclusive, so 1..12 gives 12 items.
        return maxValue - minValue + 1;
    }

    @Override
    public View getItem(int index, View cachedView, ViewGroup parent) {
        TextView view = getTextView(cachedView);
        // Index 0 is minValue; for example, format "%02d月" with min 1 and index 2 gives "03月".
        view.setText(String.format(format, minValue + index));
        return view;
    }

    @Override
    public View getEmptyItem(View cachedView, ViewGroup parent) {
        TextView view = getTextView(cachedView);
        // Uses the same view style and padding as real rows, so the wheel's row height, taken from
        // a first row that may be empty, stays equal.
        view.setText("");
        return view;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        dataSetObservable.registerObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        dataSetObservable.unregisterObserver(observer);
    }

    /**
     * 重复使用旧的TextView，没有则新建一个
     */
    private TextView getTextView(View cachedView) {
        if (cachedView instanceof TextView) {
            // A reused view keeps the styling it got when it was created; only its text changes.
            return (TextView) cachedView;
        }
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        // A single line keeps every row the same height whether its text is empty or not.
        view.setLines(1);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE);
        view.setTextColor(TEXT_COLOR);
        // The padding is given in dp and converted to pixels for the screen; for example, 8 dp at
        // density 2 is 16 px.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, PADDING,
                context.getResources().getDisplayMetrics());
        view.setPadding(0, padding, 0, padding);
        return view;
    }
}
