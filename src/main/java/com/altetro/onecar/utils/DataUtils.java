/*
 * Shifts and formats java.util.Date values into the yyyy-MM-dd and yyyy-MM-dd HH:mm:ss strings
 * used for list query ranges. Each method builds its own SimpleDateFormat, so no formatter is
 * shared between threads. delDateDay formats the result of delDateDayToDate. The day-start and
 * day-end helpers append fixed clock times to the day string. getTime and getDate are inverses for
 * the day pattern, and the month helpers move a Calendar set to now onto the first or last day of
 * the month before formatting it.
 */
package com.altetro.onecar.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期计算与格式化（列表查询的时间范围等）
 */
public class DataUtils {
    private static final String DAY = "yyyy-MM-dd";
    private static final String SECOND = "yyyy-MM-dd HH:mm:ss";
    /**
     * A fixed 24-hour day in milliseconds, so a shift by it ignores daylight-saving changes in
     * wall-clock time.
     */
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    /**
     * date 加上 day 天（负数为往前），格式 yyyy-MM-dd HH:mm:ss
     */
    public static String delDateDay(Date date, double day) {
        return new SimpleDateFormat(SECOND).format(delDateDayToDate(date, day));
    }

    /**
     * date 加上 day 天（负数为往前）
     */
    public static Date delDateDayToDate(Date date, double day) {
        // Fractional days are allowed: day 0.5 adds Math.round(0.5 * 86400000) = 43200000 ms,
        // which is twelve hours, and a negative day moves backwards.
        return new Date(date.getTime() + Math.round(day * DAY_MILLIS));
    }

    /**
     * date 当天的开始时间 yyyy-MM-dd 00:00:00
     */
    public static String getDayStartTime(Date date) {
        // The day is taken from date in the default time zone; the result is a range boundary
        // string, not a parsed instant.
        return new SimpleDateFormat(DAY).format(date) + " 00:00:00";
    }

    /**
     * date 当天的结束时间 yyyy-MM-dd 23:59:59
     */
    public static String getDayEndTime(Date date) {
        return new SimpleDateFormat(DAY).format(date) + " 23:59:59";
    }

    /**
     * 格式 yyyy-MM-dd
     */
    public static String getTime(Date date) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat(DAY).format(date);
    }

    /**
     * 解析 getTime 的格式 yyyy-MM-dd，失败返回 null
     */
    public static Date getDate(String time) {
        if (time == null) {
            return null;
        }
        try {
            // DateFormat.parse reads from the start of the text and ignores what follows, so a
            // yyyy-MM-dd HH:mm:ss string also parses here, to midnight of that day.
            return new SimpleDateFormat(DAY).parse(time);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * 格式 yyyy-MM-dd HH:mm:ss
     */
    public static String getTimeForMillion(Date date) {
        return new SimpleDateFormat(SECOND).format(date);
    }

    /**
     * 今天 yyyy-MM-dd
     */
    public static String getNowTime() {
        return getTime(new Date());
    }

    /**
     * 当前时间 yyyy-MM-dd HH:mm:ss
     */
    public static String getNowTimeForMMSS() {
        return new SimpleDateFormat(SECOND).format(new Date());
    }

    /**
     * 本月第一天 yyyy-MM-dd
     */
    public static String getNowMonthStartDay() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return getTime(calendar.getTime());
    }

    /**
     * 本月最后一天 yyyy-MM-dd
     */
    public static String getNowMonthEndDay() {
        Calendar calendar = Calendar.getInstance();
        // getActualMaximum gives the real length of the current month (28, 29, 30 or 31), so
        // February and leap years come out right.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        return getTime(calendar.getTime());
    }
}
