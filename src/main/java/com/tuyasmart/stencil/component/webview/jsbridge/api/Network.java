/*
 * execute handles only getNetworkType and returns false for any other action. The answer is read
 * from the active network each time the page asks, so it is not cached.
 */
package com.tuyasmart.stencil.component.webview.jsbridge.api;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.tuyasmart.stencil.component.webview.jsbridge.ApiPlugin;
import com.tuyasmart.stencil.component.webview.jsbridge.CallBackContext;
import com.tuyasmart.stencil.component.webview.jsbridge.Result;

/**
 * The network plugin of the pages: getNetworkType answers {"type": "WIFI" | "MOBILE" | "NONE" ...}.
 */
public class Network extends ApiPlugin {

    @Override
    public boolean execute(String action, String params, CallBackContext callbackContext) {
        if ("getNetworkType".equals(action)) {
            getNetworkType(params, callbackContext);
            return true;
        }
        return false;
    }

    /**
     * The first parameter receives the params string from execute and is not used.
     */
    public void getNetworkType(String callbackId, CallBackContext context) {
        ConnectivityManager manager = mContext == null ? null
                : (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        Result result = new Result();
        // No active network, or one that is not connected, gives "NONE"; so does a null mContext
        // before initialize. Otherwise the type is the value of NetworkInfo.getTypeName().
        result.addData("type", info == null || !info.isConnected() ? "NONE" : info.getTypeName());
        context.success(result);
    }
}
