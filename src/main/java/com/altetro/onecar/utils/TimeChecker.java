/*
 * Decides whether the current device time has reached the day after a given date.
 */
package com.altetro.onecar.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 时间判断
 */
public class TimeChecker {

    /**
     * 当前时间是否已经过了 time 当天的 24 点（跨天）。time 以 "yyyy-MM-dd" 开头，无法解析时返回 false
     */
    public static boolean isAfterMidnight(String time) {
        if (time == null || time.length() < 10) {
            return false;
        }
        try {
            // Only the first ten characters are parsed, so any time part is ignored; text that
            // fails to parse returns false.
            Date day = new SimpleDateFormat("yyyy-MM-dd").parse(time.substring(0, 10));
            Calendar midnight = Calendar.getInstance();
            midnight.setTime(day);
            midnight.add(Calendar.DAY_OF_MONTH, 1);
            // "Not before" makes the result true from exactly 00:00 of the next local day onward.
            return !new Date().before(midnight.getTime());
        } catch (ParseException e) {
            return false;
        }
    }
}
