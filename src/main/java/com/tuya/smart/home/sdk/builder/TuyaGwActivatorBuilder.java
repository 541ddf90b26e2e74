/*
 * Collects the settings for pairing one wired gateway. Each setter stores its value and returns
 * the builder so calls chain. Nothing is validated, and unset fields read back as null.
 */
package com.tuya.smart.home.sdk.builder;

import android.content.Context;
import com.tuya.smart.android.hardware.bean.HgwBean;
import com.tuya.smart.sdk.api.ITuyaSmartActivatorListener;

/**
 * What the pairing of a wired gateway found on the local network needs. The time-out is in seconds.
 */
public class TuyaGwActivatorBuilder {
    private Context context;
    private String token;
    /**
     * The gateway found on the local network. It is held as given and is null until setHgwBean is
     * called.
     */
    private HgwBean hgwBean;
    /**
     * Used when setTimeOut is never called; any long is accepted.
     */
    private long timeOut = 100;
    private ITuyaSmartActivatorListener listener;

    public Context getContext() {
        return context;
    }

    public TuyaGwActivatorBuilder setContext(Context context) {
        this.context = context;
        return this;
    }

    public String getToken() {
        return token;
    }

    public TuyaGwActivatorBuilder setToken(String token) {
        this.token = token;
        return this;
    }

    public HgwBean getHgwBean() {
        return hgwBean;
    }

    public TuyaGwActivatorBuilder setHgwBean(HgwBean hgwBean) {
        this.hgwBean = hgwBean;
        return this;
    }

    public long getTimeOut() {
        return timeOut;
    }

    public TuyaGwActivatorBuilder setTimeOut(long timeOut) {
        this.timeOut = timeOut;
        return this;
    }

    public ITuyaSmartActivatorListener getListener() {
        return listener;
    }

    public TuyaGwActivatorBuilder setListener(ITuyaSmartActivatorListener listener) {
        this.listener = listener;
        return this;
    }
}
