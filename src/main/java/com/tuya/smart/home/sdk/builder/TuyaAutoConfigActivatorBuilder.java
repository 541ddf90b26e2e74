/*
 * Collects the settings for pairing through devices that are already online. Each setter stores
 * its value and returns the builder so calls chain. Nothing is checked when a value is set, and
 * unset fields read back as null.
 */
package com.tuya.smart.home.sdk.builder;

import android.content.Context;
import com.tuya.smart.sdk.api.ITuyaSmartActivatorListener;
import java.util.List;

/**
 * What a pairing through devices already online (free-password or gateway-router) needs: those devices' ids, the token and the listener. The time-out is in seconds.
 */
public class TuyaAutoConfigActivatorBuilder {
    private Context context;
    /**
     * Stored as the passed list, not a copy, so changing that list afterwards changes what the
     * builder holds.
     */
    private List<String> devIds;
    private String token;
    /**
     * Used when setTimeOut is never called; the setter accepts any long.
     */
    private long timeOut = 100;
    private ITuyaSmartActivatorListener listener;

    public Context getContext() {
        return context;
    }

    public TuyaAutoConfigActivatorBuilder setContext(Context context) {
        this.context = context;
        return this;
    }

    public List<String> getDevIds() {
        return devIds;
    }

    public TuyaAutoConfigActivatorBuilder setDevIds(List<String> devIds) {
        this.devIds = devIds;
        return this;
    }

    public String getToken() {
        return token;
    }

    public TuyaAutoConfigActivatorBuilder setToken(String token) {
        this.token = token;
        return this;
    }

    public long getTimeOut() {
        return timeOut;
    }

    public TuyaAutoConfigActivatorBuilder setTimeOut(long timeOut) {
        this.timeOut = timeOut;
        return this;
    }

    public ITuyaSmartActivatorListener getListener() {
        return listener;
    }

    public TuyaAutoConfigActivatorBuilder setListener(ITuyaSmartActivatorListener listener) {
        this.listener = listener;
        return this;
    }
}
