package com.tuya.smart.lighting.bean;

import com.tuya.smart.lighting.sdk.bean.GroupPackBean;

/**
 * A group pack with its current lighting data points, and whether a list has it chosen.
 */
public class GroupPackBeanWrapper extends LightingDpsWrapper {
    private GroupPackBean groupPackBean;
    private boolean isChoose;

    public GroupPackBeanWrapper() {
    }

    public GroupPackBeanWrapper(GroupPackBean groupPackBean) {
        this.groupPackBean = groupPackBean;
    }

    public GroupPackBean getGroupPackBean() {
        return groupPackBean;
    }

    public void setGroupPackBean(GroupPackBean groupPackBean) {
        this.groupPackBean = groupPackBean;
    }

    public boolean isChoose() {
        return isChoose;
    }

    public void setChoose(boolean choose) {
        isChoose = choose;
    }
}
