/*
 * Draws one column per hour: a smooth curve through the values, a dot at each point, the value
 * above it and the time label below. setHourItems parses each item's getTmp into an int and sets
 * the shared min and max that scale y. onMeasure sizes the width from the column count.
 * setScrollOffset, fed by IndexHorizontalScrollView, picks the column that is emphasized on the
 * next draw.
 */
package com.elsanix.yiweather.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.elsanix.yiweather.lto.home.CityWeather24Lto;
import com.elsanix.yiweather.util.ComplexUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 24小时曲线图
 * 每个小时占一格：上方是数值，中间是曲线和圆点，下方是时间；宽度随格数变化，放在IndexHorizontalScrollView中横向滚动。
 * 可见区域中间的那一格由滚动位置决定，画竖线并突出显示。
 */
public class Today24HourView extends View {

    //最近一次setHourItems得到的最大值和最小值，无数据时都为0
    public static int maxTemp = 0;
    /**
     * Static, so shared by all instances: the last setHourItems call on any instance sets the
     * vertical scale that every instance draws with.
     */
    public static int minTemp = 0;

    /**
     * Number of columns, used both for the width and for how many points are drawn; data beyond it
     * is ignored, and fewer data points leave empty columns.
     */
    private int ITEM_SIZE = 24;
    private int ITEM_WIDTH;
    private int MARGIN_LEFT_RIGHT;
    private int TOP_TEXT_HEIGHT;
    private int BOTTOM_TEXT_HEIGHT;
    private int DEFAULT_HEIGHT;

    private List<CityWeather24Lto> mHourItems = new ArrayList<>();
    private int[] mValues = new int[0];

    private int mScrollOffset;
    private int mVisibleWidth;

    private Paint mLinePaint;
    private Paint mPointPaint;
    private Paint mTextPaint;
    private Paint mMarkPaint;
    private Path mPath = new Path();

    public Today24HourView(Context context) {
        this(context, null);
    }

    public Today24HourView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Today24HourView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        ITEM_WIDTH = ComplexUtil.dp2px(50);
        MARGIN_LEFT_RIGHT = ComplexUtil.dp2px(10);
        TOP_TEXT_HEIGHT = ComplexUtil.dp2px(30);
        BOTTOM_TEXT_HEIGHT = ComplexUtil.dp2px(30);
        DEFAULT_HEIGHT = ComplexUtil.dp2px(160);

        mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeWidth(ComplexUtil.dp2px(2));
        mLinePaint.setColor(Color.parseColor("#fee55b"));

        mPointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPointPaint.setStyle(Paint.Style.FILL);
        mPointPaint.setColor(Color.WHITE);

        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextSize(ComplexUtil.dp2px(12));
        mTextPaint.setTextAlign(Paint.Align.CENTER);

        mMarkPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mMarkPaint.setStyle(Paint.Style.STROKE);
        mMarkPaint.setStrokeWidth(ComplexUtil.dp2px(1));
        mMarkPaint.setColor(Color.parseColor("#80FFFFFF"));
    }

    /**
     * 设置格数（小时数）
     */
    public void setItemSize(int size) {
        ITEM_SIZE = size;
        requestLayout();
    }

    /**
     * 设置每小时的数据，并算出最大值和最小值
     */
    public void setHourItems(List<CityWeather24Lto> hourItems) {
        mHourItems.clear();
        mHourItems.addAll(hourItems);
        mValues = new int[mHourItems.size()];
        for (int i = 0; i < mHourItems.size(); i++) {
            // getTmp must be an integer string; anything else throws NumberFormatException after
            // mHourItems and mValues have already been replaced.
            mValues[i] = Integer.parseInt(mHourItems.get(i).getTmp());
        }
        if (mValues.length > 0) {
            maxTemp = mValues[0];
            minTemp = mValues[0];
            for (int v : mValues) {
                if (v > maxTemp) {
                    maxTemp = v;
                }
                if (v < minTemp) {
                    minTemp = v;
                }
            }
        } else {
            maxTemp = 0;
            minTemp = 0;
        }
        requestLayout();
        invalidate();
    }

    /**
     * 滚动位置变化（由IndexHorizontalScrollView调用）
     *
     * @param offset       横向滚动距离
     * @param visibleWidth 可见宽度
     */
    void setScrollOffset(int offset, int visibleWidth) {
        mScrollOffset = offset;
        mVisibleWidth = visibleWidth;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width ignores the measure spec so the scroll view has something to scroll; at
        // density 2, 24 columns give 2*20 + 24*100 = 2440 px.
        int width = MARGIN_LEFT_RIGHT * 2 + ITEM_WIDTH * ITEM_SIZE;
        int height = resolveSize(DEFAULT_HEIGHT, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn before data is set or when the column count is 0.
        int count = Math.min(ITEM_SIZE, mValues.length);
        if (count <= 0) {
            return;
        }
        float top = TOP_TEXT_HEIGHT;
        float bottom = getHeight() - BOTTOM_TEXT_HEIGHT;

        //曲线：相邻两点之间用三次贝塞尔曲线连接
        mPath.reset();
        for (int i = 0; i < count; i++) {
            float x = itemCenterX(i);
            float y = valueY(mValues[i], top, bottom);
            if (i == 0) {
                mPath.moveTo(x, y);
            } else {
                float preX = itemCenterX(i - 1);
                float preY = valueY(mValues[i - 1], top, bottom);
                float midX = (preX + x) / 2;
                // Both control points sit at the midpoint x, one at each end's height, so the
                // curve leaves and enters every point horizontally and never goes past the higher
                // or lower of the two values.
                mPath.cubicTo(midX, preY, midX, y, x, y);
            }
        }
        canvas.drawPath(mPath, mLinePaint);

        int current = currentIndex(count);
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        for (int i = 0; i < count; i++) {
            float x = itemCenterX(i);
            float y = valueY(mValues[i], top, bottom);
            if (i == current) {
                canvas.drawLine(x, y, x, bottom, mMarkPaint);
                // Only the current column gets the vertical mark line down to the bottom of the
                // plot and a larger dot.
                canvas.drawCircle(x, y, ComplexUtil.dp2px(5), mPointPaint);
            } else {
                canvas.drawCircle(x, y, ComplexUtil.dp2px(3), mPointPaint);
            }
            //数值
            canvas.drawText("" + mValues[i], x, y - ComplexUtil.dp2px(8), mTextPaint);
            //时间
            String date = mHourItems.get(i).getDate();
            // Subtracting half of ascent plus descent centers the text vertically in the bottom
            // band.
            canvas.drawText(date == null ? "" : date, x, bottom + BOTTOM_TEXT_HEIGHT / 2f - (fm.ascent + fm.descent) / 2, mTextPaint);
        }
    }

    private float itemCenterX(int index) {
        return MARGIN_LEFT_RIGHT + ITEM_WIDTH * index + ITEM_WIDTH / 2f;
    }

    //最大值在上，最小值在下；全部相等时画在中间
    private float valueY(int value, float top, float bottom) {
        if (maxTemp == minTemp) {
            return (top + bottom) / 2;
        }
        // Maps max to top and min to bottom: with top 60, bottom 260, min 10 and max 20, a value
        // of 15 gives 260 - 200*5/10 = 160.
        return bottom - (bottom - top) * (value - minTemp) / (float) (maxTemp - minTemp);
    }

    //可见区域中间对应的格
    private int currentIndex(int count) {
        // Example at density 2: offset 0 and visible width 1080 give center 540 and index (540 -
        // 20) / 100 = 5; the result is then clamped to 0..count-1.
        int center = mScrollOffset + (mVisibleWidth > 0 ? mVisibleWidth : getWidth()) / 2;
        int index = (center - MARGIN_LEFT_RIGHT) / ITEM_WIDTH;
        if (index < 0) {
            index = 0;
        }
        if (index > count - 1) {
            index = count - 1;
        }
        return index;
    }
}
