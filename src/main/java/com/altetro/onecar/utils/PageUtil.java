/*
 * Cuts one page out of an in-memory list into a fresh ArrayList, so the caller never gets null and
 * never holds a view onto the source list.
 */
package com.altetro.onecar.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表分页
 */
public class PageUtil {

    /**
     * 取第 pageNum 页（从 1 开始）的数据，返回新的 list；超出范围时为空 list
     */
    public static <T> List<T> startPage(List<T> list, int pageNum, int pageSize) {
        List<T> page = new ArrayList<>();
        if (list == null || pageNum < 1 || pageSize < 1) {
            return page;
        }
        // With 25 items and pageSize 10, page 3 starts at index 20 and ends at min(30, 25) = 25,
        // giving 5 items; page 4 starts at 30 and returns empty.
        int from = (pageNum - 1) * pageSize;
        if (from >= list.size()) {
            return page;
        }
        int to = Math.min(from + pageSize, list.size());
        // Copying the subList keeps the page valid if the source list changes later.
        page.addAll(list.subList(from, to));
        return page;
    }
}
