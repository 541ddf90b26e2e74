/*
 * Fixed list of page class names that WebPageUtils counts as web pages without inspecting their
 * views. Matching is on the exact full class name, so subclasses are not covered.
 */
package com.tuya.android.tracker.core.webpage;

import java.util.ArrayList;
import java.util.List;

public class WebViewWhiteList {

    private static List<String> webPages = new ArrayList<>();

    static {
        webPages.add("com.tuya.smart.jsbridge.base.webview.WebViewActivity");
        webPages.add("com.tuya.smart.jsbridge.base.webview.WebViewFragment");
        webPages.add("com.tuya.smart.tuyamall.MallFragment");
    }

    public static boolean contains(String name) {
        return webPages.contains(name);
    }
}
