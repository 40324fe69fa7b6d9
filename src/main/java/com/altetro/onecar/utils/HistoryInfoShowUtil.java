/*
 * Builds the year label for the empty-list hint from the current calendar year.
 */
package com.altetro.onecar.utils;

import java.util.Calendar;

/**
 * 工单列表无数据时的提示：默认只查询本年的新数据，历史数据需要点“查看全部”
 */
public class HistoryInfoShowUtil {

    /**
     * 新数据的范围，如 "2024年"
     */
    public static String getHistoryHintInfo() {
        // The year comes from the device clock in the default time zone.
        return Calendar.getInstance().get(Calendar.YEAR) + "年";
    }
}
