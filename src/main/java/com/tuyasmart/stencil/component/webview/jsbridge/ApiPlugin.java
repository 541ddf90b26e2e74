package com.tuyasmart.stencil.component.webview.jsbridge;

import android.content.Context;

import com.tuyasmart.stencil.component.webview.webview.TuyaWebView;

/**
 * A native plugin that pages call through the bridge by its registered name: initialize gets the
 * registration's parameters, execute runs one action and answers through the CallBackContext
 * (false: no such action).
 */
public abstract class ApiPlugin {
    protected Context mContext;
    protected TuyaWebView mWebView;

    public void initialize(Context context, TuyaWebView webView, Object[] params) {
        mContext = context;
        mWebView = webView;
    }

    public abstract boolean execute(String action, String params, CallBackContext callbackContext);

    public void onDestroy() {
    }
}
