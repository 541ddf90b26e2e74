package com.tuya.smart.transfer.lighting.bean;

/**
 * One row of the transfer lists (a device or a scene): its id, its name and whether it is chosen.
 */
public abstract class IClientUiBean {
    private String devId;
    private String name;
    private boolean isChoose;

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isChoose() {
        return isChoose;
    }

    public void setIsChoose(boolean isChoose) {
        this.isChoose = isChoose;
    }
}
