/*
 * Lets page JavaScript reach native plugins. The Bridge object, exposed as TYNativeBridge,
 * receives each call on a JavaScript thread and posts it to the view's UI thread. There, call
 * looks up the plugin by name through PluginManager and runs the action with a CallBackContext
 * bound to the page's callback id. An unknown plugin or action is reported back to the page as an
 * error.
 */
package com.tuyasmart.stencil.component.webview.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.tuyasmart.stencil.component.webview.jsbridge.ApiPlugin;
import com.tuyasmart.stencil.component.webview.jsbridge.CallBackContext;
import com.tuyasmart.stencil.component.webview.jsbridge.PluginManager;
import com.tuyasmart.stencil.component.webview.jsbridge.Result;

/**
 * A web view whose pages call the registered native plugins: window.TYNativeBridge.call(plugin,
 * action, params, callbackId); answers and events come back through CallBackContext.
 */
public class TuyaWebView extends WebView {

    public TuyaWebView(Context context) {
        super(context);
        init();
    }

    public TuyaWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        // Pages address this object by the name TYNativeBridge; init, which both constructors run,
        // enables JavaScript first.
        addJavascriptInterface(new Bridge(), "TYNativeBridge");
    }

    public CallBackContext getCallBackContext() {
        // Unlike the contexts that call builds, this one carries no callback id, and each call
        // returns a new one.
        return new CallBackContext(this);
    }

    /** Runs one call of the page; false when no plugin of that name is registered. */
    public boolean call(String plugin, String action, String params, String callbackId) {
        CallBackContext callBackContext = new CallBackContext(this, callbackId);
        ApiPlugin apiPlugin = PluginManager.getPlugin(plugin, getContext(), this);
        if (apiPlugin == null) {
            callBackContext.error(new Result("no plugin " + plugin));
            return false;
        }
        // execute returning false means the plugin does not handle this action; both failure paths
        // report an error to the page before returning false.
        if (!apiPlugin.execute(action, params, callBackContext)) {
            callBackContext.error(new Result("no action " + plugin + "." + action));
            return false;
        }
        return true;
    }

    private final class Bridge {
        @JavascriptInterface
        public void call(final String plugin, final String action, final String params, final String callbackId) {
            // Methods annotated @JavascriptInterface run on a WebView background thread, so post
            // moves the work to the UI thread; the boolean that call returns is dropped there.
            post(new Runnable() {
                @Override
                public void run() {
                    TuyaWebView.this.call(plugin, action, params, callbackId);
                }
            });
        }
    }
}
