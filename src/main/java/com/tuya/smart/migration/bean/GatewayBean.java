/*
 * Plain data for one gateway row in the chooser. ChooseGatewayActivity shows deviceName with
 * familyName in brackets and sets the row's check mark from selected.
 */
package com.tuya.smart.migration.bean;

/** A gateway row of the chooser: the device's id, icon, name, its home's name and whether it is picked. */
public class GatewayBean {
    private String deviceCode;
    private String url;
    private String deviceName;
    private String familyName;
    /**
     * Marks whether this gateway is the current pick; the chooser reads it each time the list is
     * redrawn.
     */
    private boolean selected;

    public String getDeviceCode() {
        return deviceCode;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getFamilyName() {
        return familyName;
    }

    public void setFamilyName(String familyName) {
        this.familyName = familyName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
