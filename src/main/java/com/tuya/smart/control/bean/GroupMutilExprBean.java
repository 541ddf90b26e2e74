/*
 * The cloud-side shape of a multi-control group. It shares id and name with GroupExprBean, adds an
 * enabled flag, and gives each member a dpName where GroupExprBean has switchName. There are no
 * defaults: enabled starts false and groupDetail starts null.
 */
package com.tuya.smart.control.bean;

import java.util.List;

/**
 * A multi-control group as the cloud keeps it: its switches (each a device's data point) and whether
 * it is enabled.
 */
public class GroupMutilExprBean {
    private long id;
    private String groupName;
    /**
     * Stays false until it is set.
     */
    private boolean enabled;
    /**
     * Null until it is set; callers must check it before looping.
     */
    private List<GroupDetailBean> groupDetail;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public List<GroupDetailBean> getGroupDetail() {
        return groupDetail;
    }

    public void setGroupDetail(List<GroupDetailBean> groupDetail) {
        this.groupDetail = groupDetail;
    }

    /**
     * One switch of the group.
     */
    public static class GroupDetailBean {
        private long id;
        private String devId;
        private String devName;
        private int dpId;
        /**
         * Moving members to GroupExprBean means copying this value into switchName.
         */
        private String dpName;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getDevId() {
            return devId;
        }

        public void setDevId(String devId) {
            this.devId = devId;
        }

        public String getDevName() {
            return devName;
        }

        public void setDevName(String devName) {
            this.devName = devName;
        }

        public int getDpId() {
            return dpId;
        }

        public void setDpId(int dpId) {
            this.dpId = dpId;
        }

        public String getDpName() {
            return dpName;
        }

        public void setDpName(String dpName) {
            this.dpName = dpName;
        }
    }
}
