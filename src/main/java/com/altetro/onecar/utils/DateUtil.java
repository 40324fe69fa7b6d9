/*
 * Compares, shifts and reformats dates, mostly server time strings in yyyy-MM-dd HH:mm:ss form or
 * with a "T" separator. The display methods work on the string: cut swaps "T" for a space and
 * keeps a prefix of fixed length. getWalletItemDateInfo parses and reformats, and returns the
 * input unchanged when parsing fails. Day comparison and offsets go through Calendar in the
 * default time zone.
 */
package com.altetro.onecar.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期显示与比较
 */
public class DateUtil {
    private static final String SERVER = "yyyy-MM-dd HH:mm:ss";

    /**
     * 两个时间是否为同一天
     */
    public static boolean dateEqual(Date a, Date b) {
        if (a == null || b == null) {
            return false;
        }
        Calendar ca = Calendar.getInstance();
        ca.setTime(a);
        Calendar cb = Calendar.getInstance();
        cb.setTime(b);
        // Both year and day-of-year must match; day-of-year alone would treat the same day of
        // different years as equal.
        return ca.get(Calendar.YEAR) == cb.get(Calendar.YEAR)
                && ca.get(Calendar.DAY_OF_YEAR) == cb.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * date 往后 day 天（负数往前）
     */
    public static Date getOffsetDate(Date date, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar.add rolls over month and year ends, so adding 1 to the last day of a month
        // gives the first of the next, and the wall-clock time is kept.
        calendar.add(Calendar.DAY_OF_MONTH, day);
        return calendar.getTime();
    }

    /**
     * 当前时间 yyyy-MM-dd HH:mm:ss（签退、水印时间）
     */
    public static String getOffWorkSignTime() {
        return new SimpleDateFormat(SERVER).format(new Date());
    }

    /**
     * 只显示到天 yyyy-MM-dd；空值返回 ""
     */
    public static String getDateDayInfo(String time) {
        return cut(time, 10);
    }

    /**
     * 显示到分钟 yyyy-MM-dd HH:mm；空值返回 ""
     */
    public static String getDateMinuteInfo(String time) {
        return cut(time, 16);
    }

    /**
     * 钱包流水时间 MM-dd HH:mm:ss；无法解析时原样返回
     */
    public static String getWalletItemDateInfo(String time) {
        if (time == null) {
            return "";
        }
        try {
            // Replacing "T" lets ISO-style strings parse with the space pattern; anything after
            // the seconds, such as milliseconds, is ignored by parse.
            Date date = new SimpleDateFormat(SERVER).parse(time.replace('T', ' '));
            return new SimpleDateFormat("MM-dd HH:mm:ss").format(date);
        } catch (ParseException e) {
            return time;
        }
    }

    /**
     * 服务端时间可能带 "T" 分隔或秒/毫秒，按长度截取
     */
    private static String cut(String time, int length) {
        if (time == null) {
            return "";
        }
        String value = time.replace('T', ' ');
        // Example: "yyyy-MM-ddTHH:mm:ss.SSS" becomes a 23-character string with a space, and
        // length 16 keeps "yyyy-MM-dd HH:mm"; shorter strings are returned whole.
        return value.length() > length ? value.substring(0, length) : value;
    }
}
