/*
 * Holds one device id string, set at construction and replaceable through setDevId, with no null
 * check.
 */
package com.tuya.smart.scene.base.event.model;

public class SceneFaceConditionsGetModel {


    private String mDevId;


    public SceneFaceConditionsGetModel(String devId) {
        mDevId = devId;
    }

    public String getDevId() {
        return mDevId;
    }

    public void setDevId(String devId) {
        mDevId = devId;
    }
}
