/*
 * Holds one pending control request: a dps string, the IResultCallback to notify and a
 * hasSuccessCallback flag. The fields are public and also reached through getters and setters, so
 * both paths read and write the same state.
 */
package com.tuya.smart.lighting.sdk.interior.bean;

import com.tuya.smart.sdk.api.IResultCallback;

public class ControlInfoBean {
    public String dps;
    public IResultCallback callback;
    public boolean hasSuccessCallback;

    public ControlInfoBean() {
    }

    /**
     * Stores the three values as given, without checks, so a null dps or callback is kept as is.
     */
    public ControlInfoBean(String dps, IResultCallback callback, boolean hasSuccessCallback) {
        this.dps = dps;
        this.callback = callback;
        this.hasSuccessCallback = hasSuccessCallback;
    }

    public String getDps() {
        return dps;
    }

    public void setDps(String dps) {
        this.dps = dps;
    }

    public IResultCallback getCallback() {
        return callback;
    }

    public void setCallback(IResultCallback callback) {
        this.callback = callback;
    }

    public boolean isHasSuccessCallback() {
        return hasSuccessCallback;
    }

    public void setHasSuccessCallback(boolean hasSuccessCallback) {
        this.hasSuccessCallback = hasSuccessCallback;
    }
}
