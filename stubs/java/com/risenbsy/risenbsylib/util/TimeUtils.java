package com.risenbsy.risenbsylib.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Replacement for the maker's unpublished library com.risenbsy.risenbsylib (not served by any
 * registry): date and time texts.
 * 日期统一用服务器的格式："yyyy-MM-dd"，时间 "yyyy-MM-dd HH:mm:ss"。
 * 收到 null 或无法解析的日期时返回 ""（预报占位行的日期为 null）。
 */
public class TimeUtils {

    private static final String YMD = "yyyy-MM-dd";
    private static final String YMDHMS = "yyyy-MM-dd HH:mm:ss";
    private static final String[] WEEKS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    private static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * 按 "yyyy-MM-dd" 解析字符串开头（后面的时间部分忽略），失败返回 null
     */
    private static Calendar parseDay(String date) {
        if (date == null) {
            return null;
        }
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new SimpleDateFormat(YMD, Locale.CHINA).parse(date));
            return calendar;
        } catch (ParseException e) {
            return null;
        }
    }

    private static boolean isSameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * 当前时间，毫秒
     */
    public static long getCurrentTimeInLong() {
        return System.currentTimeMillis();
    }

    /**
     * 今天，"yyyy-MM-dd"
     */
    public static String getCurrentTimeInString() {
        return format(YMD, new Date());
    }

    /**
     * 当前时间，"yyyy-MM-dd HH:mm:ss"
     */
    public static String getTimeYMDHMS() {
        return format(YMDHMS, new Date());
    }

    /**
     * date 之后 dayOffset 天（可为负）的零点，"yyyy-MM-dd 00:00:00"
     */
    public static String getAllDateTime(String date, int dayOffset) {
        Calendar calendar = parseDay(date);
        if (calendar == null) {
            return "";
        }
        calendar.add(Calendar.DAY_OF_MONTH, dayOffset);
        return format(YMD, calendar.getTime()) + " 00:00:00";
    }

    /**
     * 星期几：0 为周日，1 为周一……6 为周六；无法解析时为 -1
     */
    public static int getWeek(String date) {
        Calendar calendar = parseDay(date);
        return calendar == null ? -1 : calendar.get(Calendar.DAY_OF_WEEK) - 1;
    }

    /**
     * 今天返回 "今天"，其他日期返回 "周一"…"周日"
     */
    public static String getWeekInDate(String date) {
        Calendar calendar = parseDay(date);
        if (calendar == null) {
            return "";
        }
        if (isSameDay(calendar, Calendar.getInstance())) {
            return "今天";
        }
        return WEEKS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * 星期下方的短日期 "MM/dd"
     */
    public static String getDateType(String date) {
        Calendar calendar = parseDay(date);
        return calendar == null ? "" : format("MM/dd", calendar.getTime());
    }

    /**
     * 白天（6:00-17:59）返回 0，夜间返回 1
     */
    public static int getNowAmOrPm() {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        return hour >= 6 && hour < 18 ? 0 : 1;
    }

    /**
     * 刷新时间："yyyy-MM-dd HH:mm:ss" 是今天的显示 "今天 HH:mm"，否则 "MM-dd HH:mm"
     */
    public static String getPreciseTimeOfType(String time) {
        if (time == null) {
            return "";
        }
        try {
            Date date = new SimpleDateFormat(YMDHMS, Locale.CHINA).parse(time);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            if (isSameDay(calendar, Calendar.getInstance())) {
                return "今天 " + format("HH:mm", date);
            }
            return format("MM-dd HH:mm", date);
        } catch (ParseException e) {
            return time;
        }
    }

    /**
     * 24 小时图的整点标签，8 → "08:00"
     */
    public static String intTimeOrStringTime(int hour) {
        return String.format(Locale.CHINA, "%02d:00", hour);
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" 取日期部分 "yyyy-MM-dd"
     */
    public static String getTimeYMD(String time) {
        if (time == null) {
            return "";
        }
        return time.length() > YMD.length() ? time.substring(0, YMD.length()) : time;
    }

    /**
     * 按生日（"yyyy-MM-dd"）算出的周岁，如 "27"
     */
    public static String getYouAge(String birthday) {
        Calendar birth = parseDay(birthday);
        if (birth == null) {
            return "";
        }
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH) && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return String.valueOf(Math.max(age, 0));
    }
}
