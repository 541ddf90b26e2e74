/*
 * Collects the settings for one camera pairing by QR code. Each setter stores its value and
 * returns the builder so calls chain. The builder checks nothing, and unset fields read back as
 * null.
 */
package com.tuya.smart.home.sdk.builder;

import android.content.Context;
import com.tuya.smart.sdk.api.ITuyaSmartCameraActivatorListener;

/**
 * What a camera pairing by QR code needs: the network (none for a wired camera), the token and the listener. The time-out is in seconds.
 */
public class TuyaCameraActivatorBuilder {
    private Context context;
    /**
     * Together with password, it may stay null for a wired camera. Both are held exactly as given.
     */
    private String ssid;
    private String password;
    private String token;
    /**
     * Used when setTimeOut is never called; the setter accepts any long, zero or negative
     * included.
     */
    private long timeOut = 100;
    private ITuyaSmartCameraActivatorListener listener;

    public Context getContext() {
        return context;
    }

    public TuyaCameraActivatorBuilder setContext(Context context) {
        this.context = context;
        return this;
    }

    public String getSsid() {
        return ssid;
    }

    public TuyaCameraActivatorBuilder setSsid(String ssid) {
        this.ssid = ssid;
        return this;
    }

    public String getPassword() {
        return password;
    }

    public TuyaCameraActivatorBuilder setPassword(String password) {
        this.password = password;
        return this;
    }

    public String getToken() {
        return token;
    }

    public TuyaCameraActivatorBuilder setToken(String token) {
        this.token = token;
        return this;
    }

    public long getTimeOut() {
        return timeOut;
    }

    public TuyaCameraActivatorBuilder setTimeOut(long timeOut) {
        this.timeOut = timeOut;
        return this;
    }

    public ITuyaSmartCameraActivatorListener getListener() {
        return listener;
    }

    public TuyaCameraActivatorBuilder setListener(ITuyaSmartCameraActivatorListener listener) {
        this.listener = listener;
        return this;
    }
}
