/*
 * Collects the settings for one Wi-Fi pairing. Each setter stores its value and returns the
 * builder, so calls chain as new ActivatorBuilder().setSsid(...).setPassword(...).setToken(...).
 * The builder only holds values: it checks none, starts nothing, and unset fields read back as
 * null.
 */
package com.tuya.smart.home.sdk.builder;

import android.content.Context;
import com.tuya.smart.sdk.api.ITuyaSmartActivatorListener;
import com.tuya.smart.sdk.enums.ActivatorModelEnum;

/**
 * What a Wi-Fi pairing (EZ or AP) needs: the network, the token and the listener. The time-out is in seconds.
 */
public class ActivatorBuilder {
    private Context context;
    private String ssid;
    private String password;
    /**
     * Has no default, so getActivatorModel returns null until setActivatorModel chooses the mode.
     */
    private ActivatorModelEnum activatorModel;
    /**
     * Used when setTimeOut is never called. Any long is accepted, zero or negative included.
     */
    private long timeOut = 100;
    private String token;
    private ITuyaSmartActivatorListener listener;

    public Context getContext() {
        return context;
    }

    public ActivatorBuilder setContext(Context context) {
        this.context = context;
        return this;
    }

    public String getSsid() {
        return ssid;
    }

    public ActivatorBuilder setSsid(String ssid) {
        this.ssid = ssid;
        return this;
    }

    public String getPassword() {
        return password;
    }

    public ActivatorBuilder setPassword(String password) {
        this.password = password;
        return this;
    }

    public ActivatorModelEnum getActivatorModel() {
        return activatorModel;
    }

    public ActivatorBuilder setActivatorModel(ActivatorModelEnum activatorModel) {
        this.activatorModel = activatorModel;
        return this;
    }

    public long getTimeOut() {
        return timeOut;
    }

    public ActivatorBuilder setTimeOut(long timeOut) {
        this.timeOut = timeOut;
        return this;
    }

    public String getToken() {
        return token;
    }

    public ActivatorBuilder setToken(String token) {
        this.token = token;
        return this;
    }

    public ITuyaSmartActivatorListener getListener() {
        return listener;
    }

    public ActivatorBuilder setListener(ITuyaSmartActivatorListener listener) {
        this.listener = listener;
        return this;
    }
}
