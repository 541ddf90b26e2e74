/*
 * Collects the settings for pairing a device by its QR code uuid into a home. Each setter stores
 * its value and returns the builder so calls chain, and nothing is validated.
 */
package com.tuya.smart.home.sdk.builder;

import android.content.Context;
import com.tuya.smart.sdk.api.ITuyaSmartActivatorListener;

/**
 * What the pairing of a device named by its QR code (uuid) into a home needs. The time-out is in seconds.
 */
public class TuyaQRCodeActivatorBuilder {
    private String uuid;
    /**
     * A primitive long, so it reads 0 rather than null until setHomeId is called.
     */
    private long homeId;
    private Context context;
    /**
     * Used when setTimeOut is never called; any long is accepted.
     */
    private long timeOut = 100;
    private ITuyaSmartActivatorListener listener;

    public String getUuid() {
        return uuid;
    }

    public TuyaQRCodeActivatorBuilder setUuid(String uuid) {
        this.uuid = uuid;
        return this;
    }

    public long getHomeId() {
        return homeId;
    }

    public TuyaQRCodeActivatorBuilder setHomeId(long homeId) {
        this.homeId = homeId;
        return this;
    }

    public Context getContext() {
        return context;
    }

    public TuyaQRCodeActivatorBuilder setContext(Context context) {
        this.context = context;
        return this;
    }

    public long getTimeOut() {
        return timeOut;
    }

    public TuyaQRCodeActivatorBuilder setTimeOut(long timeOut) {
        this.timeOut = timeOut;
        return this;
    }

    public ITuyaSmartActivatorListener getListener() {
        return listener;
    }

    public TuyaQRCodeActivatorBuilder setListener(ITuyaSmartActivatorListener listener) {
        this.listener = listener;
        return this;
    }
}
