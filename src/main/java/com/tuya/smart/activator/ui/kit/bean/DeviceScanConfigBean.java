/*
 * A mutable holder with one getter and one setter per field and no logic of its own. Setters store
 * what they are given without checks or copies, so the list and the beans stay shared with the
 * caller that set them. Every field starts as null, 0 or false until a setter runs.
 */
package com.tuya.smart.activator.ui.kit.bean;

import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean;
import com.tuya.smart.android.hardware.bean.HgwBean;
import com.tuya.smart.home.sdk.bean.LightningSearchBean;
import com.tuya.smart.sdk.bean.DeviceBean;
import java.util.List;

/**
 * A device found by a pairing scan, as the scan list shows it and the pairing that follows uses it: its kind (deviceType), its state, and what it became (device, or refusal).
 */
public class DeviceScanConfigBean {
    private String deviceConfigId;
    private String deviceConfigName;
    private String deviceConfigIcon;
    /**
     * An int code stored as given; the bean accepts any value and gives none of them a meaning.
     */
    private int deviceType;
    /**
     * Starts at 0 until a caller sets it, and no range is checked.
     */
    private int configStatus;
    /**
     * Starts false, so a newly built scan entry is unselected.
     */
    private boolean selected;
    private String token;
    private String extra;
    /**
     * Held by reference: setData keeps the caller's own list and getData returns that same list,
     * so a change made on either side shows on both. It is null until set.
     */
    private List<String> data;
    /**
     * Set on its own; setting it leaves errorRespBean as it was.
     */
    private DeviceBean deviceBean;
    /**
     * Independent of deviceBean: setting one never clears the other, so both can be set at once.
     */
    private TyDeviceActiveLimitBean errorRespBean;
    private LightningSearchBean lightningBean;
    private HgwBean hgwBean;

    public String getDeviceConfigId() {
        return deviceConfigId;
    }

    public void setDeviceConfigId(String deviceConfigId) {
        this.deviceConfigId = deviceConfigId;
    }

    public String getDeviceConfigName() {
        return deviceConfigName;
    }

    public void setDeviceConfigName(String deviceConfigName) {
        this.deviceConfigName = deviceConfigName;
    }

    public String getDeviceConfigIcon() {
        return deviceConfigIcon;
    }

    public void setDeviceConfigIcon(String deviceConfigIcon) {
        this.deviceConfigIcon = deviceConfigIcon;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public int getConfigStatus() {
        return configStatus;
    }

    public void setConfigStatus(int configStatus) {
        this.configStatus = configStatus;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public List<String> getData() {
        return data;
    }

    /**
     * Keeps the list itself, not a copy.
     */
    public void setData(List<String> data) {
        this.data = data;
    }

    public DeviceBean getDeviceBean() {
        return deviceBean;
    }

    public void setDeviceBean(DeviceBean deviceBean) {
        this.deviceBean = deviceBean;
    }

    public TyDeviceActiveLimitBean getErrorRespBean() {
        return errorRespBean;
    }

    public void setErrorRespBean(TyDeviceActiveLimitBean errorRespBean) {
        this.errorRespBean = errorRespBean;
    }

    public LightningSearchBean getLightningBean() {
        return lightningBean;
    }

    public void setLightningBean(LightningSearchBean lightningBean) {
        this.lightningBean = lightningBean;
    }

    public HgwBean getHgwBean() {
        return hgwBean;
    }

    public void setHgwBean(HgwBean hgwBean) {
        this.hgwBean = hgwBean;
    }
}
