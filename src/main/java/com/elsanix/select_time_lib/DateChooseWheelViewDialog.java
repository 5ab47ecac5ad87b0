/*
 * Builds a bottom dialog of five number wheels (year, month, day, hour, minute) and reports the
 * chosen value as text when the confirm button is pressed. Callers set options through
 * setTimePickerGone, setGreaterThanNowDate and setInitData before showDateChooseDialog, because
 * that method reads them to pick the parse pattern, the year range and the start position. The
 * month and day wheels are rebuilt whenever the year or month changes, so the day count and the
 * "not after today" limit stay correct. getTime turns the wheel indexes back into a date string.
 */
package com.elsanix.select_time_lib;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.elsanix.select_time_lib.widget.OnWheelChangedListener;
import com.elsanix.select_time_lib.widget.WheelView;
import com.elsanix.select_time_lib.widget.adapters.NumericWheelAdapter;
import com.elsanix.yiweather.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 年/月/日（可带时/分）滚轮选择对话框，确定后以"yyyy-MM-dd"（带时间时"yyyy-MM-dd HH:mm"）回调。
 */
public class DateChooseWheelViewDialog {
    /** 最早可选的年份 */
    private static final int START_YEAR = 1900;
    /** 允许选今天以后的日期时，可选到今年以后的年数 */
    private static final int FUTURE_YEARS = 100;

    private final Context context;
    private final DateChooseInterface dateChooseInterface;
    private final BaseDialog dialog;
    private final WheelView yearWheel;
    private final WheelView monthWheel;
    private final WheelView dayWheel;
    private final WheelView hourWheel;
    private final WheelView minuteWheel;
    private boolean timePickerGone;
    private boolean greaterThanNowDate = true;
    private String initData;
    /**
     * Captured once at construction, so the today limit and the future range use this instant even
     * if the dialog stays open past midnight.
     */
    private final Calendar now = Calendar.getInstance();

    public interface DateChooseInterface {
        void getDateTime(String time, boolean longTimeChecked);
    }

    public DateChooseWheelViewDialog(Context context, DateChooseInterface dateChooseInterface) {
        this.context = context;
        this.dateChooseInterface = dateChooseInterface;
        dialog = new BaseDialog(context, R.layout.dialog_date_choose,
                new int[]{R.id.date_choose_close_btn, R.id.sure_btn}, true);
        yearWheel = (WheelView) dialog.findViewById(R.id.date_choose_year);
        monthWheel = (WheelView) dialog.findViewById(R.id.date_choose_month);
        dayWheel = (WheelView) dialog.findViewById(R.id.date_choose_day);
        hourWheel = (WheelView) dialog.findViewById(R.id.date_choose_hour);
        minuteWheel = (WheelView) dialog.findViewById(R.id.date_choose_minute);
        dialog.setOnCenterItemClickListener(new BaseDialog.OnCenterItemClickListener() {
            @Override
            public void OnCenterItemClick(BaseDialog dialog, View view) {
                // Both buttons close the dialog through BaseDialog; only the confirm button
                // reports a value.
                if (view.getId() == R.id.sure_btn) {
                    // 本对话框没有“长期”选项，longTimeChecked总为false
                    DateChooseWheelViewDialog.this.dateChooseInterface.getDateTime(getTime(), false);
                }
            }
        });
    }

    /**
     * @param timePickerGone true：只选日期，隐藏时/分
     */
    public void setTimePickerGone(boolean timePickerGone) {
        this.timePickerGone = timePickerGone;
        dialog.findViewById(R.id.date_choose_time_layout).setVisibility(timePickerGone ? View.GONE : View.VISIBLE);
    }

    /**
     * @param greaterThanNowDate false：不能选今天以后的日期
     */
    public void setGreaterThanNowDate(boolean greaterThanNowDate) {
        this.greaterThanNowDate = greaterThanNowDate;
    }

    public void setDateDialogTitle(String title) {
        ((TextView) dialog.findViewById(R.id.date_choose_title)).setText(title);
    }

    /**
     * 初始选中的日期（"yyyy-MM-dd"或"yyyy-MM-dd HH:mm"），空、"null"或解析不了时选中现在
     */
    public void setInitData(String initData) {
        this.initData = initData;
    }

    public void showDateChooseDialog() {
        Calendar init = Calendar.getInstance();
        if (initData != null) {
            try {
                // The pattern follows timePickerGone. A date-only string fails against the time
                // pattern and falls back to now. A string with a time, parsed with the date
                // pattern, keeps only its date part, because parse stops at the end of the
                // pattern.
                init.setTime(new SimpleDateFormat(timePickerGone ? "yyyy-MM-dd" : "yyyy-MM-dd HH:mm", Locale.CHINA).parse(initData));
            } catch (ParseException e) {
                init = Calendar.getInstance();
            }
        }
        // For example, if the current year is 2024, allowing future dates gives years 1900..2124
        // (225 items); otherwise the range is 1900..2024.
        int endYear = greaterThanNowDate ? now.get(Calendar.YEAR) + FUTURE_YEARS : now.get(Calendar.YEAR);
        yearWheel.setViewAdapter(new NumericWheelAdapter(context, START_YEAR, endYear, "%d年"));
        // The wheel index is the offset from START_YEAR, so 2024 becomes index 124; a year outside
        // the range is clamped by setCurrentItem to the nearest end.
        yearWheel.setCurrentItem(init.get(Calendar.YEAR) - START_YEAR);
        // The month and day adapters depend on the selected year and month, so they are rebuilt in
        // this order before each index is set. The change listeners are attached only afterwards,
        // so these initial setCurrentItem calls trigger no rebuild.
        updateMonths();
        // Calendar.MONTH is zero-based, which matches the index of a wheel starting at 1; for
        // example, March is index 2 and shows "03月".
        monthWheel.setCurrentItem(init.get(Calendar.MONTH));
        updateDays();
        // The day index is the day minus one; a day beyond a shortened month is clamped to the
        // last allowed day.
        dayWheel.setCurrentItem(init.get(Calendar.DAY_OF_MONTH) - 1);
        hourWheel.setViewAdapter(new NumericWheelAdapter(context, 0, 23, "%02d时"));
        hourWheel.setCurrentItem(init.get(Calendar.HOUR_OF_DAY));
        minuteWheel.setViewAdapter(new NumericWheelAdapter(context, 0, 59, "%02d分"));
        minuteWheel.setCurrentItem(init.get(Calendar.MINUTE));
        yearWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // A year change can alter both the month limit and the day count (February in leap
                // years), so both wheels are rebuilt; setViewAdapter clamps an out-of-range index
                // without notifying.
                updateMonths();
                updateDays();
            }
        });
        monthWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                updateDays();
            }
        });
        dialog.show();
    }

    private int getYear() {
        // For example, index 124 gives 2024.
        return START_YEAR + yearWheel.getCurrentItem();
    }

    private int getMonth() {
        return monthWheel.getCurrentItem() + 1;
    }

    /**
     * 不能选今天以后时，今年的月份只到本月
     */
    private void updateMonths() {
        boolean limited = !greaterThanNowDate && getYear() == now.get(Calendar.YEAR);
        // For example, in May of the current year MONTH is 4, so the wheel lists 1..5.
        int maxMonth = limited ? now.get(Calendar.MONTH) + 1 : 12;
        monthWheel.setViewAdapter(new NumericWheelAdapter(context, 1, maxMonth, "%02d月"));
    }

    /**
     * 日数随年月变化；不能选今天以后时，本月只到今天
     */
    private void updateDays() {
        Calendar calendar = Calendar.getInstance();
        // A cleared calendar set to day 1 makes getActualMaximum depend only on year and month:
        // February 2024 gives 29, and February 2023 gives 28.
        calendar.clear();
        calendar.set(getYear(), getMonth() - 1, 1);
        int maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // Only the current month of the current year is cut short, ending at today's date.
        if (!greaterThanNowDate && getYear() == now.get(Calendar.YEAR) && getMonth() == now.get(Calendar.MONTH) + 1) {
            maxDay = now.get(Calendar.DAY_OF_MONTH);
        }
        dayWheel.setViewAdapter(new NumericWheelAdapter(context, 1, maxDay, "%02d日"));
    }

    private String getTime() {
        // Month and day add one to their index; hour and minute equal their index because those
        // wheels start at 0. For example, indexes 124, 2, 4, 8, 30 give "2024-03-05 08:30".
        String time = String.format(Locale.CHINA, "%04d-%02d-%02d", getYear(), getMonth(), dayWheel.getCurrentItem() + 1);
        if (!timePickerGone) {
            time += String.format(Locale.CHINA, " %02d:%02d", hourWheel.getCurrentItem(), minuteWheel.getCurrentItem());
        }
        return time;
    }
}
