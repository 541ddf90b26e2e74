/*
 * Network bridge plugin that keeps only the context when initialised, ignoring the web view and
 * extra objects, and hands the network type query unchanged to the Network parent.
 */
package com.tuya.smart.panel.webview.presenter;

import android.content.Context;

import com.tuyasmart.stencil.component.webview.jsbridge.CallBackContext;
import com.tuyasmart.stencil.component.webview.jsbridge.api.Network;
import com.tuyasmart.stencil.component.webview.webview.TuyaWebView;

public class TuyaNetWorkProxy extends Network {
    @Override
    public void initialize(Context mContext, TuyaWebView webView, Object[] objects) {
        this.mContext = mContext;
    }

    @Override
    public void getNetworkType(String callbackId, CallBackContext context) {
        super.getNetworkType(callbackId, context);
    }
}
