/*
 * Keeps static, process-wide page-tracking state: the current and previous page keys, when the
 * current page was shown, how long it lived, and a pause flag. calculatePageLivedTime needs
 * pageShowTime to have run first. Otherwise the timestamp is still zero, and the interval equals
 * the current epoch time in milliseconds.
 */
package com.tuya.android.tracker.core;

/**
 * 获取当前的页面站和以前的页面站
 */
public class PageStackHelper {
    private static String currentPage;

    private static String prePage;

    private static long pageLivedInterval;

    private static long pageShowTimestamp;

    private static boolean isActivityPause;

    /**
     * Shifts by one: after updatePageStack("A") then updatePageStack("B"), the current page is B
     * and the referrer is A. Passing the same key twice makes both equal.
     */
    public static void updatePageStack(String pageKey) {
        prePage = currentPage;
        currentPage = pageKey;
    }

    public static String getCurrentPage() {
        return currentPage;
    }

    public static String getReferrerPage() {
        return prePage;
    }

    static void calculatePageLivedTime() {
        pageLivedInterval = System.currentTimeMillis() - pageShowTimestamp;
    }

    static long getPageLivedTime() {
        return pageLivedInterval;
    }

    static void pageShowTime() {
        pageShowTimestamp = System.currentTimeMillis();
    }

    static long getCurrentActivityShowTime() {
        return pageShowTimestamp;
    }

    public static void setActivityPause(boolean activityPause) {
        isActivityPause = activityPause;
    }

    public static boolean isIsActivityPaused() {
        return isActivityPause;
    }
}
