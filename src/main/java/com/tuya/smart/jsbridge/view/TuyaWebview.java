package com.tuya.smart.jsbridge.view;

import android.content.Context;
import android.util.AttributeSet;

import wendu.dsbridge.DWebView;

/**
 * The container's web view: the bridge's web view with DOM storage on.
 */
public class TuyaWebview extends DWebView {

    public TuyaWebview(Context context) {
        this(context, null);
    }

    public TuyaWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setDomStorageEnabled(true);
    }
}
