/*
 * Decides whether an activity or fragment shows web content: a class name found in
 * WebViewWhiteList counts at once, otherwise the page's view tree is searched for a WebView. Both
 * overloads use the deque as a stack, reading and removing from the tail and pushing children onto
 * the tail, so the search runs depth-first and stops at the first WebView.
 */
package com.tuya.android.tracker.core.webpage;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import java.util.ArrayDeque;

public class WebPageUtils {

    public static boolean isWebViewPage(Activity activity) {
        String pageName = activity.getClass().getName();
        if (WebViewWhiteList.contains(pageName)) return true;

        View originRootView = activity.getWindow().getDecorView();
        ArrayDeque<View> queue = new ArrayDeque<>();
        // The search starts at the content view, so the window decor around it is skipped, and
        // falls back to the decor view when there is no content view.
        View rootView = originRootView.findViewById(android.R.id.content);
        if (null == rootView) {
            rootView = originRootView;
        }
        queue.addLast(rootView);
        View view;
        boolean isWebView = false;
        while (true) {
            if (queue.isEmpty()) break;
            view = queue.getLast();
            if (view instanceof WebView) {
                isWebView = true;
                break;
            }
            queue.pollLast();
            // Leaf views and empty groups are simply dropped; children are pushed in order, so the
            // last child is searched first.
            if (!(view instanceof ViewGroup)) continue;
            ViewGroup parent = (ViewGroup) view;
            int count = parent.getChildCount();
            if (count <= 0) continue;
            for (int i = 0; i < count; i++) {
                View child = parent.getChildAt(i);
                if (null == child || child == view) continue;
                queue.addLast(child);
            }
        }

        return isWebView;
    }

    public static boolean isWebViewPage(Fragment fragment) {
        String pageName = fragment.getClass().getName();
        if (WebViewWhiteList.contains(pageName)) return true;

        View originRootView = fragment.getView();
        // A fragment with no view yet gives false unless its class is listed.
        if (null == originRootView) return false;
        ArrayDeque<View> queue = new ArrayDeque<>();
        queue.addLast(originRootView);
        View view;
        boolean isWebView = false;
        while (true) {
            if (queue.isEmpty()) break;
            view = queue.getLast();
            if (view instanceof WebView) {
                isWebView = true;
                break;
            }
            queue.pollLast();
            if (!(view instanceof ViewGroup)) continue;
            ViewGroup parent = (ViewGroup) view;
            int count = parent.getChildCount();
            if (count <= 0) continue;
            for (int i = 0; i < count; i++) {
                View child = parent.getChildAt(i);
                // A null child does no harm here: on the next pass it fails both instanceof checks
                // and is dropped.
                if (child == view) continue;
                queue.addLast(child);
            }
        }

        return isWebView;
    }
}
