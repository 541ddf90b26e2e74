package com.tuya.smart.control.bean;

import java.util.List;

/**
 * The multi-control group of one switch of a device and the rules that use that switch
 * (tuya.m.linkage.multi.control.list).
 */
public class PanelMutilGroupLinkBean {
    private GroupMutilExprBean multiGroup;
    private List<PanelMutilExprParentRules> parentRules;

    public GroupMutilExprBean getMultiGroup() {
        return multiGroup;
    }

    public void setMultiGroup(GroupMutilExprBean multiGroup) {
        this.multiGroup = multiGroup;
    }

    public List<PanelMutilExprParentRules> getParentRules() {
        return parentRules;
    }

    public void setParentRules(List<PanelMutilExprParentRules> parentRules) {
        this.parentRules = parentRules;
    }
}
