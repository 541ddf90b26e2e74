/*
 * Per-device row model for the client list. It wraps the SDK DeviceBean with display fields such
 * as area, power, switch state, category, online and unassigned-area flags, labels, a device URI,
 * a switch code and a group-loss flag. CategoryUIDataBean.filter reads its labels to match a
 * Label. clone makes a shallow copy, so the labels list and the DeviceBean stay shared between
 * copies.
 */
package com.tuya.smart.transfer.lighting.bean;

import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.List;

public class ClientDevUIBean extends IClientUiBean implements Cloneable {
    private String areaIn;
    private String power;
    /**
     * Holds a SwitchStatus; SwitchStatus.tanslate yields NONE for any code it does not know.
     */
    private SwitchStatus switchStatus;
    private String category;
    //是否在线
    private boolean isOnline;
    //是否是没分配房间
    private boolean isUnArea;
    @Deprecated
    private boolean noneChoose;
    /**
     * Read by CategoryUIDataBean.filter; a null list means this device matches no Label filter.
     */
    private List<Label> labels;
    private DeviceBean deviceBean;
    @Deprecated
    private ClientViewType type;
    private String devUri;
    private String switchCode;
    //是否有组包丢失
    private boolean masterGroupLost;


    public String getDevUri() {
        return devUri;
    }

    public void setDevUri(String devUri) {
        this.devUri = devUri;
    }

    public ClientViewType getType() {
        return type;
    }

    public void setType(ClientViewType type) {
        this.type = type;
    }

    public List<Label> getLabels() {
        return labels;
    }

    public void setLabels(List<Label> labels) {
        this.labels = labels;
    }


    public boolean isUnArea() {
        return isUnArea;
    }

    public void setUnArea(boolean unArea) {
        isUnArea = unArea;
    }

    /**
     * Not stored separately: it is the negation of isOnline, so every offline device counts as
     * illegal and every online one does not.
     */
    public boolean isIlligal() {
        return !isOnline;
    }

    public String getAreaIn() {
        return areaIn;
    }

    public void setAreaIn(String areaIn) {
        this.areaIn = areaIn;
    }


    public String getPower() {
        return power;
    }

    public void setPower(String power) {
        this.power = power;
    }

    public SwitchStatus getSwitchStatus() {
        return switchStatus;
    }

    public void setSwitchStatus(SwitchStatus switchStatus) {
        this.switchStatus = switchStatus;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }


    public boolean isOnline() {
        return isOnline;
    }

    public void setOnline(boolean online) {
        isOnline = online;
    }

    public boolean isNoneChoose() {
        return noneChoose;
    }

    public void setNoneChoose(boolean noneChoose) {
        this.noneChoose = noneChoose;
    }

    public DeviceBean getDeviceBean() {
        return deviceBean;
    }

    public void setDeviceBean(DeviceBean deviceBean) {
        this.deviceBean = deviceBean;
    }


    public String getSwitchCode() {
        return switchCode;
    }

    public void setSwitchCode(String switchCode) {
        this.switchCode = switchCode;
    }

    public boolean isMasterGroupLost() {
        return masterGroupLost;
    }

    public void setMasterGroupLost(boolean masterGroupLost) {
        this.masterGroupLost = masterGroupLost;
    }

    @Override
    public String toString() {
        // The text omits switchCode, masterGroupLost, noneChoose and type, so two beans differing
        // only in those fields print the same.
        return "ClientDevUIBean{" +
                "areaIn='" + areaIn + '\'' +
                ", power='" + power + '\'' +
                ", switchStatus=" + switchStatus +
                ", category='" + category + '\'' +
                ", isOnline=" + isOnline +
                ", isUnArea=" + isUnArea +
                ", labels=" + labels +
                ", devUri='" + devUri + '\'' +
                ", deviceBean=" + deviceBean +
                '}';
    }

    @Override
    public Object clone() {
        ClientDevUIBean b = null;
        try {
            // Object.clone copies fields one by one, so the copy points at the same labels list
            // and DeviceBean. Replace those objects on a clone rather than mutating them.
            b = (ClientDevUIBean) super.clone();
        } catch (CloneNotSupportedException e) {
            // The class implements Cloneable, so this branch should not run; if it did, the method
            // would return null.
            e.printStackTrace();
        }
        return b;
    }
}
