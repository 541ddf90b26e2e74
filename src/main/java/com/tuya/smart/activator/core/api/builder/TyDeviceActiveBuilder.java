/*
 * Holds the settings for one device activation run in a mutable bean with chained setters. Each
 * setter stores its argument and returns the same builder, so calls such as
 * setContext(ctx).setSsid(s).setTimeOut(t) can be chained in any order, and each getter hands back
 * the stored value. No setter checks or copies its input. Fields that are never set read back as
 * null, except homeId, which reads back as 0, and timeOut, which starts at 100. Which fields a
 * given activation needs is decided by the code that reads the builder.
 */
package com.tuya.smart.activator.core.api.builder;

import android.content.Context;

import com.tuya.smart.activator.core.api.constant.TyDeviceActiveModeEnum;
import com.tuya.smart.activator.core.api.listener.ITyDeviceActiveListener;
import com.tuya.smart.android.blemesh.bean.SearchDeviceBean;
import com.tuya.smart.android.hardware.bean.HgwBean;
import com.tuya.smart.home.sdk.bean.LightningSearchBean;

import java.util.List;

public class TyDeviceActiveBuilder {
    private Context context;
    /**
     * Activation mode, which stays null until setActiveModel is called.
     */
    private TyDeviceActiveModeEnum activeModel;
    private long homeId;
    /**
     * Starts at 100 when setTimeOut is never called. The unit is not fixed here, and any long,
     * including zero or a negative value, is accepted.
     */
    private long timeOut = 100;
    private String ssid;
    private String password;
    private String token;
    private String gwId;
    private String uuid;
    /**
     * The list fields keep the caller's own list reference, so any later change the caller makes
     * to that list shows through the getters.
     */
    private List<String> devList;
    private List<LightningSearchBean> lightningSearchBeans;
    private List<SearchDeviceBean> meshSearchBeans;
    private HgwBean hgwBean;
    /**
     * Callback kept for whichever code runs the activation; the builder itself never invokes it.
     */
    private ITyDeviceActiveListener listener;

    public List<LightningSearchBean> getLightningSearchBeans() {
        return lightningSearchBeans;
    }

    /**
     * Replaces any earlier list, null included, and returns this builder so more setters can
     * follow.
     */
    public TyDeviceActiveBuilder setLightningSearchBeans(List<LightningSearchBean> lightningSearchBeans) {
        this.lightningSearchBeans = lightningSearchBeans;
        return this;
    }

    public List<String> getDevList() {
        return devList;
    }

    public TyDeviceActiveBuilder setDevList(List<String> devList) {
        this.devList = devList;
        return this;
    }

    public Context getContext() {
        return context;
    }

    public TyDeviceActiveBuilder setContext(Context context) {
        this.context = context;
        return this;
    }

    public TyDeviceActiveModeEnum getActiveModel() {
        return activeModel;
    }

    public TyDeviceActiveBuilder setActiveModel(TyDeviceActiveModeEnum activeModel) {
        this.activeModel = activeModel;
        return this;
    }

    public long getTimeOut() {
        return timeOut;
    }

    public TyDeviceActiveBuilder setTimeOut(long timeOut) {
        this.timeOut = timeOut;
        return this;
    }

    public String getSsid() {
        return ssid;
    }

    public TyDeviceActiveBuilder setSsid(String ssid) {
        this.ssid = ssid;
        return this;
    }

    public String getPassword() {
        return password;
    }

    public TyDeviceActiveBuilder setPassword(String password) {
        this.password = password;
        return this;
    }

    public String getToken() {
        return token;
    }

    public TyDeviceActiveBuilder setToken(String token) {
        this.token = token;
        return this;
    }

    public String getGwId() {
        return gwId;
    }

    public TyDeviceActiveBuilder setGwId(String gwId) {
        this.gwId = gwId;
        return this;
    }

    public String getUuid() {
        return uuid;
    }

    public TyDeviceActiveBuilder setUuid(String uuid) {
        this.uuid = uuid;
        return this;
    }

    public long getHomeId() {
        return homeId;
    }

    /**
     * No range check is made, so 0 or a negative id is stored as given.
     */
    public TyDeviceActiveBuilder setHomeId(long homeId) {
        this.homeId = homeId;
        return this;
    }

    public HgwBean getHgwBean() {
        return hgwBean;
    }

    public TyDeviceActiveBuilder setHgwBean(HgwBean hgwBean) {
        this.hgwBean = hgwBean;
        return this;
    }

    public ITyDeviceActiveListener getListener() {
        return listener;
    }

    public TyDeviceActiveBuilder setListener(ITyDeviceActiveListener listener) {
        this.listener = listener;
        return this;
    }

    public List<SearchDeviceBean> getMeshSearchBeans() {
        return meshSearchBeans;
    }

    public TyDeviceActiveBuilder setMeshSearchBeans(List<SearchDeviceBean> meshSearchBeans) {
        this.meshSearchBeans = meshSearchBeans;
        return this;
    }
}
