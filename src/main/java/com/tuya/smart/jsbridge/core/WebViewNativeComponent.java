/*
 * Native component of the web view: the load-with-headers action loads the container's own url
 * with the given headers, and the load-url action loads the given url. Any other action id does
 * nothing.
 */
package com.tuya.smart.jsbridge.core;

import com.tuya.smart.jsbridge.R;
import com.tuya.smart.jsbridge.base.component.INativeComponent;
import com.tuya.smart.jsbridge.runtime.HybridContext;

import java.util.Map;

/**
 * Loads the container's page: its own url with the given headers, or another url.
 */
public class WebViewNativeComponent implements INativeComponent {

    @Override
    public Object doAction(HybridContext hybridContext, int type, Object params) {
        if (type == R.id.webview_load_header_action) {
            // The params are cast without a check, so a value of the wrong type throws
            // ClassCastException.
            hybridContext.getContainerInstance().webViewLoad(hybridContext, (Map<String, String>) params);
        } else if (type == R.id.webview_load_url_action) {
            hybridContext.getContainerInstance().loadUrl(hybridContext, (String) params);
        }
        // Both actions run for their effect, and every call returns null.
        return null;
    }

    @Override
    public int getId() {
        return R.id.webview_component;
    }
}
