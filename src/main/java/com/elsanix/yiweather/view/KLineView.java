/*
 * Draws a line chart of average values in one of three modes, keyed "Y", "H" or "M" by whichever
 * setter ran last: a flat list of YMAvgDto points, or hourly or minutely items grouped under dated
 * DTOs. Each setter copies its data, counts the points into ITEM_SIZE, sets type, requests a
 * layout and derives MIN and MAX from the values, then invalidates. onMeasure sizes the width from
 * ITEM_SIZE when the width is not fixed. onDraw walks the points left to right and advances the
 * shared itemNum, so drawLiner, drawBelowText and drawDottedLine all place themselves at the same
 * x. Y coordinates are negative because the canvas origin is moved to the bottom edge, and the
 * value axis is drawn last.
 */
package com.elsanix.yiweather.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.elsanix.yiweather.R;
import com.elsanix.yiweather.dto.regulation.HourlyAvgDto;
import com.elsanix.yiweather.dto.regulation.HourlyAvgDto.HourlyAvgItemBean;
import com.elsanix.yiweather.dto.regulation.MinutelyAvgDto;
import com.elsanix.yiweather.dto.regulation.MinutelyAvgDto.MinutelyAvgItemBean;
import com.elsanix.yiweather.dto.regulation.YMAvgDto;
import com.elsanix.yiweather.networke.YiWHttp;
import com.elsanix.yiweather.util.ComplexUtil;
import com.risenbsy.risenbsylib.util.TimeUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class KLineView extends View {

    private String TAG = "KineView";
    private float lineWidth = 2;
    private Paint linePaint;
    private List<MinutelyAvgDto> listMinutely;
    private List<YMAvgDto> listYMAvg;
    private List<HourlyAvgDto> listHourAvg;
    private String type;
    /**
     * itemNum is the index of the segment being drawn and sets the x of every helper; itemWidth is
     * the horizontal step per point (3dp).
     */
    private int itemNum, itemWidth;
    /**
     * Integer bounds of the value axis, set by the fill methods; MAX is always at least MIN + 5,
     * so the divisions by MAX - MIN never divide by zero.
     */
    private int MAX, MIN;
    private int mWidth, mHeight;
    /**
     * Number of points in the current data set; stays 10 until a setter runs and drives the
     * measured width and the last-label checks.
     */
    private int ITEM_SIZE = 10;
    /**
     * Both are recomputed on every onDraw: baseY is the axis line above the bottom margin, YScale
     * is pixels per value unit.
     */
    float baseY;
    float YScale;
    private int lineColor;
    private float mTemperTextSize = ComplexUtil.dp2px(13);
    private int mWeaTextColor;
    private Paint mTextPaint;
    private Paint mDatePaint;
    /**
     * Given in dp here and turned into pixels in place by initPaint.
     */
    private int MARGIN_LEFT_ITEM = 70;
    private int MARGIN_RIGHT_ITEM = 50;
    private int MARGIN_BELOW_ITEM = 40;
    private int MARGIN_TOP_ITEM = 40;
    private Paint.FontMetrics mDateFontMetrics;
    private Paint.FontMetrics mTextFontMetrics;
    private String unit;
    /**
     * Last label key drawn by drawBelowText, used to print a label only when the key changes.
     */
    private String oldDate = "2000-03-01";
    private String oldTime = "0";
    /**
     * x of the last label placed, so labels closer than ten items are skipped.
     */
    private float distanceItem = 0;

    public KLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
        init();
    }

    private void initPaint() {
        listMinutely = new ArrayList<>();
        listYMAvg = new ArrayList<>();
        listHourAvg = new ArrayList<>();
        itemWidth = ComplexUtil.dp2px(3);
        lineColor = Color.WHITE;
        mWeaTextColor = Color.WHITE;
        // Converts in place, so initPaint must run only once per view or the sizes would be scaled
        // twice.
        lineWidth = ComplexUtil.dp2px(lineWidth);
        MARGIN_LEFT_ITEM = ComplexUtil.dp2px(MARGIN_LEFT_ITEM);
        MARGIN_BELOW_ITEM = ComplexUtil.dp2px(MARGIN_BELOW_ITEM);
        MARGIN_TOP_ITEM = ComplexUtil.dp2px(MARGIN_TOP_ITEM);
        MARGIN_RIGHT_ITEM = ComplexUtil.dp2px(MARGIN_RIGHT_ITEM);

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        linePaint.setStrokeWidth(lineWidth);//画笔宽度
        linePaint.setColor(lineColor);//画笔颜色
        linePaint.setStrokeCap(Paint.Cap.SQUARE);
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        //weath文字
        mTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setTextSize(mTemperTextSize);
        mTextPaint.setColor(mWeaTextColor);
        mTextFontMetrics = mTextPaint.getFontMetrics();
        //日期
        mDatePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        mDatePaint.setTextSize(ComplexUtil.dp2px(10));
        mDatePaint.setColor(mWeaTextColor);
        mDatePaint.setAlpha(200);
        mDateFontMetrics = mDatePaint.getFontMetrics();
    }

    /**
     * Resets the per-data state; every setter calls it and then overrides type with its own mode.
     */
    private void init() {
        itemNum = 0;
        unit = "℃";
        oldDate = "2000-03-01";
        oldTime = "0";
        type = "Y";
        distanceItem = 0;
    }

    public KLineView(Context context) {
        this(context, null);
    }

    public KLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Moves the origin to the bottom edge, so every y below is negative and a larger value
        // means a more negative y.
        canvas.translate(0, mHeight);//从最底部画
        // 每次绘制都从第一个点开始
        itemNum = 0;
        // Label memory is cleared too, so each redraw decides its labels from the first point
        // again.
        oldDate = "2000-03-01";
        oldTime = "0";
        distanceItem = 0;
        if ("Y".equals(type)) {//年
            if (listYMAvg == null || listYMAvg.size() == 0) {
                return;
            }
            // All operands are int, so the division truncates: a 1000px height with 200px of
            // margins and MAX - MIN = 30 gives 800 / 30 = 26 px per unit.
            YScale = (mHeight - MARGIN_TOP_ITEM - MARGIN_BELOW_ITEM) / (MAX - MIN);
            baseY = -MARGIN_BELOW_ITEM;
            for (int i = 0; i < listYMAvg.size(); i++) {
                // The first segment runs from point 0 to itself, so N points give N segments and
                // itemNum ends at ITEM_SIZE - 1, which is the last index drawBelowText tests in
                // this mode.
                if (i == 0)
                    drawLiner(canvas, listYMAvg.get(0).getAvg(), listYMAvg.get(i).getAvg());
                else
                    drawLiner(canvas, listYMAvg.get(i - 1).getAvg(), listYMAvg.get(i).getAvg());
                // The date string is passed as both arguments; drawBelowText cuts the month key
                // and the year from it.
                drawBelowText(canvas, listYMAvg.get(i).getDate(), listYMAvg.get(i).getDate());
                itemNum++;
            }
        } else if ("H".equals(type)) {//周
            // Groups without items give ITEM_SIZE 0 and nothing to draw.
            if (listHourAvg == null || listHourAvg.size() == 0 || ITEM_SIZE == 0) {
                return;
            }
            YScale = (mHeight - MARGIN_TOP_ITEM - MARGIN_BELOW_ITEM) / (MAX - MIN);
            baseY = -MARGIN_BELOW_ITEM;
            // The last group with items before the current one; groups without items are skipped.
            List<HourlyAvgItemBean> list = null;
            for (int i = 0; i < listHourAvg.size(); i++) {
                List<HourlyAvgItemBean> beanList = listHourAvg.get(i).getHourlyAvgItem();
                if (beanList != null && beanList.size() > 0) {
                    for (int j = 0; j < beanList.size(); j++) {
                        // The first point of the first group with items has no predecessor, so N
                        // points give N-1 segments and itemNum ends at ITEM_SIZE-2.
                        if (j == 0 && list == null) {
                            continue;
                        }
                        // The first point of a later group joins the last point of the group with
                        // items before it, keeping the line continuous across groups.
                        if (j == 0) {
                            drawLiner(canvas, list.get(list.size() - 1).getAvg(), beanList.get(0).getAvg());
                        } else {
                            drawLiner(canvas, beanList.get(j - 1).getAvg(), beanList.get(j).getAvg());
                        }
                        // Hourly labels use only the group date, so a label can appear once per
                        // date.
                        drawBelowText(canvas, listHourAvg.get(i).getDate(), listHourAvg.get(i).getDate());
                        itemNum++;
                    }
                    list = beanList;
                }
            }
        } else {
            if (listMinutely == null || listMinutely.size() == 0 || ITEM_SIZE == 0) {
                return;
            }
            YScale = (mHeight - MARGIN_TOP_ITEM - MARGIN_BELOW_ITEM) / (MAX - MIN);
            baseY = -MARGIN_BELOW_ITEM;
            List<MinutelyAvgItemBean> list = null;
            for (int i = 0; i < listMinutely.size(); i++) {
                List<MinutelyAvgItemBean> beanList = listMinutely.get(i).getMinutelyAvgItem();
                if (beanList != null && beanList.size() > 0) {
                    for (int j = 0; j < beanList.size(); j++) {
                        if (j == 0 && list == null) {
                            continue;
                        }
                        if (j == 0) {
                            drawLiner(canvas, list.get(list.size() - 1).getAvg(), beanList.get(0).getAvg());
                        } else {
                            drawLiner(canvas, beanList.get(j - 1).getAvg(), beanList.get(j).getAvg());
                        }
                        // Minutely labels also pass the item's hour-minute string, which the
                        // single-group case turns into hour labels.
                        drawBelowText(canvas, listMinutely.get(i).getDate(), beanList.get(j).getHourMinute());
                        itemNum++;
                    }
                    list = beanList;
                }
            }
        }
        // The axis is reached only when data passed the checks above, and it relies on the baseY
        // and YScale just set.
        drawLeftText(canvas);
    }


    /**
     * Draws the two-row label under the current point, plus a dashed vertical line, when the
     * mode's rules say a new label is due; x comes from itemNum, matching the segment just drawn.
     */
    private void drawBelowText(Canvas canvas, String date, String time) {
        float baseX = MARGIN_LEFT_ITEM + itemNum * itemWidth;
        // These length checks keep the substring calls below in range: time needs 5 chars and date
        // 9.
        if (TextUtils.isEmpty(time) || time.length() < 5 || TextUtils.isEmpty(date) || date.length() < 9) {
            return;
        }
        if ("Y".equals(type)) {//年
            // The first seven characters are the grouping key, so one label is tried per distinct
            // key, and the last point is always tried.
            String mDate = date.substring(0, 7);
            if (mDate.equals(oldDate) && itemNum != ITEM_SIZE - 1) {
                return;
            }
            oldDate = mDate;
            // oldDate is already updated, so a key that is too close to the previous label gets
            // only its dashed line; the first label always passes because baseX starts at 70dp and
            // the limit is 30dp.
            if ((baseX - distanceItem) < itemWidth * 10) {
                drawDottedLine(canvas);
                return;
            }
            distanceItem = baseX;
            float x;
            // The last point shows the date from index 5 on; the others show characters 5 and 6 of
            // the key.
            if (itemNum == ITEM_SIZE - 1) {
                x = baseX - mTextPaint.measureText(date.substring(5)) / 2;
                canvas.drawText(date.substring(5), x, baseY / 2, mTextPaint);
            } else {
                x = baseX - mTextPaint.measureText(oldDate.substring(5)) / 2;
                canvas.drawText(oldDate.substring(5), x, baseY / 2, mTextPaint);
            }
            x = baseX - mDatePaint.measureText(time.substring(0, 4)) / 2;

            // With a 40dp bottom margin, baseY / 2 puts the upper row 20dp and baseY / 5 the lower
            // row 8dp above the bottom edge.
            canvas.drawText(time.substring(0, 4), x, baseY / 5, mDatePaint);
            drawDottedLine(canvas);
        } else if ("H".equals(type)) {//周
            // distanceItem moves whenever the spacing test passes, even when the date is unchanged
            // and no label is drawn.
            if (baseX - distanceItem >= itemWidth * 10) {
                distanceItem = baseX;
                if (!TextUtils.isEmpty(date) && !date.equals(oldDate)) {
                    oldDate = date;
                    //星期几
                    String weekDay = TimeUtils.getWeekInDate(oldDate);
                    canvas.drawText(weekDay, baseX - mTextPaint.measureText(weekDay) / 2, baseY / 2, mTextPaint);
                    //日期
                    canvas.drawText(oldDate.substring(5), baseX - mDatePaint.measureText(oldDate.substring(5)) / 2, baseY / 5, mDatePaint);
                    drawDottedLine(canvas);
                }
            }
        } else {
            // With a single group all points share one date, so labels mark each new hour instead,
            // built from the first two characters of time.
            if (listMinutely.size() == 1) {
                String hourLabel = time.substring(0, 2) + ":00";
                // ITEM_SIZE - 2 is the last index drawn in the grouped modes, so the final point
                // always gets a label.
                if (!oldTime.equals(hourLabel) || itemNum == ITEM_SIZE - 2) {
                    oldTime = hourLabel;
                    float x = baseX - mTextPaint.measureText(oldTime) / 2;
                    // The first and last points show the full time string; points in between show
                    // the whole hour.
                    if (itemNum == 0 || itemNum == ITEM_SIZE - 2) {
                        canvas.drawText(time, x, baseY / 2, mTextPaint);
                    } else {
                        canvas.drawText(oldTime, x, baseY / 2, mTextPaint);
                    }
                    x = baseX - mDatePaint.measureText(date.substring(5)) / 2;
                    //日期
                    canvas.drawText(date.substring(5), x, baseY / 5, mDatePaint);
                    drawDottedLine(canvas);
                }
            } else {
                // && binds tighter than ||, so the last point is labelled whatever its date.
                if (!TextUtils.isEmpty(date) && !date.equals(oldDate) || itemNum == ITEM_SIZE - 2) {
                    oldDate = date;
                    //星期几
                    String weekDay = TimeUtils.getWeekInDate(oldDate);
                    canvas.drawText(weekDay, baseX - mTextPaint.measureText(weekDay) / 2, baseY / 2, mTextPaint);
                    //日期
                    canvas.drawText(oldDate.substring(5), baseX - mDatePaint.measureText(oldDate.substring(5)) / 2, baseY / 5, mDatePaint);
                    drawDottedLine(canvas);
                }
            }
        }


    }

    /**
     * 画虚线
     *
     * @param canvas
     */
    private void drawDottedLine(Canvas canvas) {
        // Dashed vertical line from the top edge (-mHeight) down to baseY at the current point;
        // quadTo with its control point equal to the start yields a straight segment.
        float baseX;
        baseX = MARGIN_LEFT_ITEM + itemNum * itemWidth;
        Path path1 = new Path();
        path1.moveTo(baseX, -mHeight);
        path1.quadTo(baseX, -mHeight, baseX, baseY);
        Paint mPaint = new Paint();
        mPaint.setColor(mWeaTextColor);
        // 5px dashes and 5px gaps, phase 1.
        PathEffect effects = new DashPathEffect(new float[]{5, 5, 5, 5}, 1);
        mPaint.setPathEffect(effects);
        mPaint.setStrokeWidth(1);
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(path1, mPaint);
    }


    private void drawLeftText(Canvas canvas) {
        // Tick step truncated by int division: MIN 10 and MAX 33 give 4, so the labels read 10, 14
        // … 30 and the top label sits below MAX.
        float tem = (MAX - MIN) / 5;
        float y;
        float baseX = MARGIN_LEFT_ITEM / 2;

        //画左边刻度
        for (int i = 0; i < 6; i++) {
            // Six ticks from baseY upward, each one step above the last and scaled by YScale like
            // the plotted values.
            y = baseY - i * tem * YScale;
            String text = "" + (int) (MIN + i * tem);
            canvas.drawText(text, baseX - mTextPaint.measureText(text) / 2, y, mTextPaint);
        }
        //单位
        canvas.drawText(unit, baseX - mDatePaint.measureText(unit) / 2, baseY / 5, mDatePaint);
        canvas.drawText("单位", baseX - mDatePaint.measureText("单位") / 2, baseY / 2, mDatePaint);
    }

    /**
     * Draws one segment one itemWidth wide starting at the current itemNum; y = baseY - (value -
     * MIN) * YScale, so with MIN 10, YScale 26 and baseY -120, a value of 15 lands at -250.
     */
    private void drawLiner(Canvas canvas, double startV, double endV) {
        float endY;
        float startY;
        float startX = MARGIN_LEFT_ITEM + itemNum * itemWidth;
        float endX = startX + itemWidth;
        endY = (float) (baseY - (endV - MIN) * YScale);
        startY = (float) (baseY - (startV - MIN) * YScale);
        canvas.drawLine(startX, startY, endX, endY, linePaint);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);  //或得宽的模式
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);  //得到宽的值
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);//或得高的模式
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);//或得高的值
        // A fixed width from the layout is kept; otherwise the width grows with the point count.
        if (widthSpecMode == MeasureSpec.EXACTLY) {
            mWidth = widthSpecSize;
        } else {
            // 100 points give 70dp + 50dp + 300dp = 420dp of width in pixels.
            mWidth = MARGIN_LEFT_ITEM + MARGIN_RIGHT_ITEM + ITEM_SIZE * itemWidth;
        }
        if (heightSpecMode == MeasureSpec.EXACTLY) {
            mHeight = heightSpecSize;
        } else {
            // Without an exact height it falls back to 500dp.
            mHeight = ComplexUtil.dp2px(500f);
        }

        Log.i(TAG, "width=" + mWidth + "...height=" + mHeight);
        setMeasuredDimension(mWidth, mHeight);
    }

    /**
     * Flattens the non-empty groups to count the points and find the bounds; requestLayout only
     * schedules a pass, so onMeasure still sees the ITEM_SIZE set below. The argument must not be
     * null.
     */
    public void setListHourlyAvg(List<HourlyAvgDto> listHourlyAvg) {
        init();
        listHourAvg.clear();
        listHourAvg.addAll(listHourlyAvg);
        requestLayout();
        List<HourlyAvgItemBean> list = new ArrayList<>();
        for (int i = 0; i < listHourAvg.size(); i++) {
            if (listHourAvg.get(i).getHourlyAvgItem() != null && listHourAvg.get(i).getHourlyAvgItem().size() > 0)
                list.addAll(listHourAvg.get(i).getHourlyAvgItem());
        }
        type = "H";
        fillHourlyAvgItemBean(list);
        ITEM_SIZE = list.size();
    }

    /**
     * ITEM_SIZE is the raw list size, because every entry is one point in this mode.
     */
    public void setListYMAvg(List<YMAvgDto> listYMAvg) {
        init();
        this.listYMAvg.clear();
        this.listYMAvg.addAll(listYMAvg);
        ITEM_SIZE = listYMAvg.size();
        type = "Y";
        requestLayout();
        fillYMAvgDto(listYMAvg);
    }

    /**
     * The argument is compared with the YiWHttp keys and must not be null; a value matching none
     * keeps the current unit.
     */
    public void setUnit(String type) {
        if (type.equals(YiWHttp.TMP)) {
            unit = getContext().getResources().getString(R.string.temperatureUnit);
        }
        if (type.equals(YiWHttp.HUM)) {
            unit = getContext().getResources().getString(R.string.humidityUnit);
        }
        if (type.equals(YiWHttp.PM)) {
            unit = getContext().getResources().getString(R.string.pmUnit);
        }
        invalidate();
    }

    /**
     * Same flow as the hourly setter: init runs after the copy but only resets label state, not
     * the list.
     */
    public void setListMinutely(List<MinutelyAvgDto> listMinutely) {
        this.listMinutely.clear();
        this.listMinutely.addAll(listMinutely);
        init();
        List<MinutelyAvgItemBean> tems = new ArrayList<MinutelyAvgItemBean>();
        for (int i = 0; i < listMinutely.size(); i++) {
            if (listMinutely.get(i).getMinutelyAvgItem() != null && listMinutely.get(i).getMinutelyAvgItem().size() > 0)
                tems.addAll(listMinutely.get(i).getMinutelyAvgItem());
        }
        ITEM_SIZE = tems.size();
        type = "M";
        requestLayout();
        fillMinutelyAvgDto(tems);
    }

    /**
     * An empty list keeps the old scale: onDraw draws nothing for it.
     */
    private void fillMinutelyAvgDto(List<MinutelyAvgItemBean> daily) {
        // Sorts a copy, so the caller's list and the drawing order are unchanged. Values are
        // truncated before comparing; averages 22.9 and 8.1 give MAX 27 and MIN 3, while a lowest
        // value below 5 is used as MIN unchanged.
        List<MinutelyAvgItemBean> list = new ArrayList<>();
        list.addAll(daily);
        Collections.sort(list, new Comparator<MinutelyAvgItemBean>() {
            @Override
            public int compare(MinutelyAvgItemBean lhs, MinutelyAvgItemBean rhs) {
                return (int) rhs.getAvg() - (int) lhs.getAvg();
            }
        });
        if (list.size() == 0) {
            invalidate();
            return;
        }
        MAX = ((int) list.get(0).getAvg()) + 5;
        MIN = ((int) list.get(list.size() - 1).getAvg()) >= 5 ? ((int) list.get(list.size() - 1).getAvg()) - 5 :
                ((int) list.get(list.size() - 1).getAvg());
        Log.e(TAG, "Max=" + MAX + ",MIN=" + MIN);
        invalidate();
    }

    /**
     * Bounds are derived as in fillMinutelyAvgDto, from the truncated averages of the yearly
     * points.
     */
    private void fillYMAvgDto(List<YMAvgDto> daily) {
        List<YMAvgDto> list = new ArrayList<>();
        list.addAll(daily);
        Collections.sort(list, new Comparator<YMAvgDto>() {
            @Override
            public int compare(YMAvgDto lhs, YMAvgDto rhs) {
                return (int) rhs.getAvg() - (int) lhs.getAvg();
            }
        });
        if (list.size() == 0) {
            invalidate();
            return;
        }
        MAX = ((int) list.get(0).getAvg()) + 5;
        MIN = ((int) list.get(list.size() - 1).getAvg()) >= 5 ? ((int) list.get(list.size() - 1).getAvg()) - 5 :
                ((int) list.get(list.size() - 1).getAvg());
        Log.e(TAG, "Max=" + MAX + ",MIN=" + MIN);
        invalidate();
    }

    /**
     * Same bound rules over the flattened hourly items; an empty list only invalidates, leaving
     * MIN and MAX as they were.
     */
    private void fillHourlyAvgItemBean(List<HourlyAvgItemBean> daily) {
        List<HourlyAvgItemBean> list = new ArrayList<>();
        list.addAll(daily);
        Collections.sort(list, new Comparator<HourlyAvgItemBean>() {
            @Override
            public int compare(HourlyAvgItemBean lhs, HourlyAvgItemBean rhs) {
                return (int) rhs.getAvg() - (int) lhs.getAvg();
            }
        });
        if (list.size() == 0) {
            invalidate();
            return;
        }
        MAX = ((int) list.get(0).getAvg()) + 5;
        MIN = ((int) list.get(list.size() - 1).getAvg()) >= 5 ? ((int) list.get(list.size() - 1).getAvg()) - 5 :
                ((int) list.get(list.size() - 1).getAvg());
        Log.e(TAG, "Max=" + MAX + ",MIN=" + MIN);
        invalidate();
    }
}
