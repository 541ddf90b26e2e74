/*
 * Collects the settings for one lightning pairing. Each setter stores its value and returns the
 * builder so calls chain. The builder checks nothing, and unset fields read back as null.
 */
package com.tuya.smart.home.sdk.builder;

import com.tuya.smart.home.sdk.bean.LightningSearchBean;
import com.tuya.smart.sdk.api.ITuyaDevActivatorListener;
import java.util.List;

/**
 * What a lightning pairing needs: the devices that the lightning search found, the token and the listener. The time-out is in seconds.
 */
public class TuyaLightningDevActivatorBuilder {
    /**
     * Stored as the passed list, not a copy, so devices added to or removed from that list later
     * show up here.
     */
    private List<LightningSearchBean> lightningSearchBeanList;
    /**
     * Used when setTimeOut is never called; any long is accepted.
     */
    private long timeOut = 100;
    private String token;
    private ITuyaDevActivatorListener listener;

    public List<LightningSearchBean> getLightningSearchBeanList() {
        return lightningSearchBeanList;
    }

    public TuyaLightningDevActivatorBuilder setLightningSearchBeanList(List<LightningSearchBean> lightningSearchBeanList) {
        this.lightningSearchBeanList = lightningSearchBeanList;
        return this;
    }

    public long getTimeOut() {
        return timeOut;
    }

    public TuyaLightningDevActivatorBuilder setTimeOut(long timeOut) {
        this.timeOut = timeOut;
        return this;
    }

    public String getToken() {
        return token;
    }

    public TuyaLightningDevActivatorBuilder setToken(String token) {
        this.token = token;
        return this;
    }

    public ITuyaDevActivatorListener getListener() {
        return listener;
    }

    public TuyaLightningDevActivatorBuilder setListener(ITuyaDevActivatorListener listener) {
        this.listener = listener;
        return this;
    }
}
