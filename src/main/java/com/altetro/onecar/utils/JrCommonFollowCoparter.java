/*
 * Orders CommonDataRegroupBean items by numeric follow-up frequency, highest first, with null
 * items and missing or non-numeric frequencies last. parse turns the string into a Double or null,
 * and compare ranks the nulls before comparing values.
 */
package com.altetro.onecar.utils;

import com.altetro.onecar.bean.CommonDataRegroupBean;

import java.util.Comparator;

/**
 * 按跟进频次从高到低排序，没有频次（或不是数字）的排在最后
 */
public class JrCommonFollowCoparter implements Comparator<CommonDataRegroupBean> {

    @Override
    public int compare(CommonDataRegroupBean a, CommonDataRegroupBean b) {
        Double fa = a == null ? null : parse(a.getFollowfrequency());
        Double fb = b == null ? null : parse(b.getFollowfrequency());
        if (fa == null && fb == null) {
            return 0;
        }
        if (fa == null) {
            return 1;
        }
        if (fb == null) {
            return -1;
        }
        // The arguments are swapped to sort in descending order: frequencies "5" and "12" put 12
        // first.
        return Double.compare(fb, fa);
    }

    private static Double parse(String value) {
        if (value == null) {
            return null;
        }
        try {
            // Surrounding spaces are trimmed before parsing; a value that fails to parse counts as
            // no frequency.
            return Double.valueOf(value.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
