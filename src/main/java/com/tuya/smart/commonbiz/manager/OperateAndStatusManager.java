/*
 * Base for per-client managers: it holds the bean given at construction, and subclasses register
 * for events, send data point commands and release resources; updateData does nothing by default.
 */
package com.tuya.smart.commonbiz.manager;

import com.tuya.smart.sdk.api.IResultCallback;

public abstract class OperateAndStatusManager<T> {
    protected T mDataCache;

    public OperateAndStatusManager(T d) {
        mDataCache = d;
    }

    public void updateData(T data) {

    }

    protected abstract void register(T data);

    public abstract void onDestroy();

    public abstract void publishDps(String command, IResultCallback callback);
}
