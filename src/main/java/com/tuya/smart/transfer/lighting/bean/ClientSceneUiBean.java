/*
 * Scene row model for the list, adding only a device count on top of IClientUiBean.
 */
package com.tuya.smart.transfer.lighting.bean;

public class ClientSceneUiBean extends IClientUiBean {
    private int devNum;

    public int getDevNum() {
        return devNum;
    }

    public void setDevNum(int devNum) {
        this.devNum = devNum;
    }
}
