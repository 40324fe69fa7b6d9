/*
 * Debounces taps app-wide with one static timestamp shared by every caller, so an accepted click
 * anywhere blocks clicks everywhere for one second.
 */
package com.telnelix.ocr_lib.utils;

/**
 * 通用工具
 */
public class CommonUtils {

    /**
     * Minimum time between two accepted clicks.
     */
    private static final long MIN_CLICK_INTERVAL = 1000L;
    private static long lastClickTime;

    /**
     * 是否为快速重复点击：true when the previous accepted click was less than one second ago (the
     * click should then be ignored).
     */
    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        // For example, after a click accepted at 10000 ms, a tap at 10600 returns true and keeps
        // the timestamp, while a tap at 11000 returns false and stores 11000; rejected taps do not
        // extend the wait.
        if (now - lastClickTime < MIN_CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
