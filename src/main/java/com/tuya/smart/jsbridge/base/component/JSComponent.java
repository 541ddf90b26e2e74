package com.tuya.smart.jsbridge.base.component;

import com.tuya.smart.jsbridge.runtime.HybridContext;

/**
 * An object that the container hands to the page under its name: through the bridge
 * (addJavascriptObject) when it is wrapped, else as a plain JavaScript interface, which only
 * whitelisted pages get.
 */
public abstract class JSComponent {

    protected final HybridContext mHybridContext;

    public JSComponent(HybridContext hybridContext) {
        mHybridContext = hybridContext;
    }

    public abstract String getName();

    public boolean isWrap() {
        return true;
    }
}
