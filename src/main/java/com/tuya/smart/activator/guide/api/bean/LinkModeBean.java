package com.tuya.smart.activator.guide.api.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One way a product pairs (a ConfigModeEnum type) with the reset steps shown before it.
 */
public class LinkModeBean implements Serializable {
    private int linkMode;
    private List<LinkModeStepBean> leadList;

    public int getLinkMode() {
        return linkMode;
    }

    public void setLinkMode(int linkMode) {
        this.linkMode = linkMode;
    }

    public List<LinkModeStepBean> getLeadList() {
        return leadList;
    }

    public void setLeadList(List<LinkModeStepBean> leadList) {
        this.leadList = leadList;
    }
}
