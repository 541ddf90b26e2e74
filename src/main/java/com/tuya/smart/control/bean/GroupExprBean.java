/*
 * The app-side shape of a multi-control group: id, name, type and member switches. Every field has
 * plain getters and setters with no checks. The member list has no default, so it stays null until
 * it is set.
 */
package com.tuya.smart.control.bean;

import java.util.List;

/**
 * A multi-control group as the app saves it (tuya.m.linkage.multi.control.save, as groupExpr JSON).
 */
public class GroupExprBean {
    /**
     * An unset long is 0, so a bean whose id was never set reports 0.
     */
    private long id;
    private String groupName;
    private int groupType;
    /**
     * Null until it is set, unlike the initialized lists in DeviceSyncControlBean.
     */
    private List<GroupDetailBean> groupDetailBeans;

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

    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public List<GroupDetailBean> getGroupDetailBeans() {
        return groupDetailBeans;
    }

    public void setGroupDetailBeans(List<GroupDetailBean> groupDetailBeans) {
        this.groupDetailBeans = groupDetailBeans;
    }

    /**
     * One switch of the group: a device's data point.
     */
    public static class GroupDetailBean {
        /**
         * Each member is tied to one device and one of its data points through devId and dpId.
         */
        private long id;
        private String devId;
        private String devName;
        /**
         * An int; PanelMultiFragment.addSwitch reads the returned dp id as an int with default 0.
         */
        private int dpId;
        /**
         * The member's display name; the cloud-side GroupMutilExprBean member holds it in dpName.
         */
        private String switchName;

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

        public String getSwitchName() {
            return switchName;
        }

        public void setSwitchName(String switchName) {
            this.switchName = switchName;
        }
    }
}
