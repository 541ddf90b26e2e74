package com.tuyasmart.stencil.component.webview;

import android.content.Context;
import android.util.AttributeSet;

import com.tuyasmart.stencil.component.webview.webview.TuyaWebView;

/**
 * The web view of the H5 device pages (the bridge of TuyaWebView).
 */
public class BrowserHybridWebView extends TuyaWebView {

    public BrowserHybridWebView(Context context) {
        super(context);
    }

    public BrowserHybridWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
