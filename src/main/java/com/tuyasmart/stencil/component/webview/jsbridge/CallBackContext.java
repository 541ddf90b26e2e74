/*
 * Every answer or event becomes one JavaScript line that evaluate runs on the main thread through
 * a shared Handler, so these methods may be called from any thread. Answers need the callback id.
 * The one-argument constructor leaves it null, so such a context can only send events.
 */
package com.tuyasmart.stencil.component.webview.jsbridge;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import org.json.JSONObject;

/**
 * Answers one call of the page (by its callback id) and sends events to the page. The page's
 * window.TYJSBridge gets onCallback(callbackId, success, data) and onEvent(name, data).
 */
public class CallBackContext {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final WebView mWebView;
    private final String mCallbackId;

    public CallBackContext(WebView webView) {
        this(webView, null);
    }

    public CallBackContext(WebView webView, String callbackId) {
        mWebView = webView;
        mCallbackId = callbackId;
    }

    public void success() {
        success(new Result());
    }

    public void success(Result result) {
        callback(true, result);
    }

    public void error(String message) {
        error(new Result(message));
    }

    public void error(Result result) {
        callback(false, result);
    }

    /** The event with its data (a JSON text, or empty) to the page. */
    public void fireEvent(String event, String data) {
        fireEvent(mWebView, event, data);
    }

    public static void fireEvent(WebView webView, String event, String data) {
        // Null or empty data becomes the JS literal null. Other data is inserted unquoted, so it
        // must already be valid JavaScript, such as JSON text.
        String payload = data == null || data.isEmpty() ? "null" : data;
        evaluate(webView, "window.TYJSBridge&&window.TYJSBridge.onEvent(" + JSONObject.quote(event) + "," + payload + ");");
    }

    private void callback(boolean success, Result result) {
        if (mCallbackId == null) {
            return;
        }
        // Example: id "cb1", success, data {"a":1} runs
        // window.TYJSBridge.onCallback("cb1",true,{"a":1}). JSONObject.quote escapes the id, and a
        // null result sends {}.
        evaluate(mWebView, "window.TYJSBridge&&window.TYJSBridge.onCallback(" + JSONObject.quote(mCallbackId) + ","
                + success + "," + (result == null ? new Result() : result) + ");");
    }

    private static void evaluate(final WebView webView, final String script) {
        if (webView == null) {
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                webView.evaluateJavascript(script, null);
            }
        });
    }
}
