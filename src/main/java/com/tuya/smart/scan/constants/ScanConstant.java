/*
 * Holds the intent extra key naming who opened the scan screen, the values ScanPresenter compares
 * it with, and the prefix that marks in-app QR strings.
 */
package com.tuya.smart.scan.constants;

public class ScanConstant {
    public final static String EXTRA_SOURCE_FROM = "extra_source_from";

    public final static String SOURCE_FROM_DEVICE_GPRS = "gprs";

    /**
     * 2 来自应用内面板扫码
     */
    public final static String SOURCE_FROM_PANEL = "2";

    public final static String SOURCE_FROM_RN = "5";

    public static final String SOURCE_URL = "tuyaSmart--";

    private ScanConstant() {}
}
