package com.tuya.smart.control.bean;

import java.util.List;

/**
 * The switch data points of a device as the cloud gives them (tuya.m.linkage.device.multi.datapoint):
 * its multi-control groups, the automation rules that use its switches, and its switch data points.
 */
public class MenuSwitchDetailBean {
    private List<McGroupsBean> mcGroups;
    private List<ParentRulesBean> parentRules;
    private List<DatapointsBean> datapoints;

    public List<McGroupsBean> getMcGroups() {
        return mcGroups;
    }

    public void setMcGroups(List<McGroupsBean> mcGroups) {
        this.mcGroups = mcGroups;
    }

    public List<ParentRulesBean> getParentRules() {
        return parentRules;
    }

    public void setParentRules(List<ParentRulesBean> parentRules) {
        this.parentRules = parentRules;
    }

    public List<DatapointsBean> getDatapoints() {
        return datapoints;
    }

    public void setDatapoints(List<DatapointsBean> datapoints) {
        this.datapoints = datapoints;
    }

    /**
     * A multi-control group that holds switches of the device.
     */
    public static class McGroupsBean {
        private String groupName;
        private List<GroupDetailBean> groupDetail;

        public String getGroupName() {
            return groupName;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public List<GroupDetailBean> getGroupDetail() {
            return groupDetail;
        }

        public void setGroupDetail(List<GroupDetailBean> groupDetail) {
            this.groupDetail = groupDetail;
        }
    }

    /**
     * One switch data point of the device in a group.
     */
    public static class GroupDetailBean {
        private int dpId;
        private String dpName;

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

    /**
     * An automation rule that sets switches of the device.
     */
    public static class ParentRulesBean {
        private String name;
        private List<DpListBean> dpList;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<DpListBean> getDpList() {
            return dpList;
        }

        public void setDpList(List<DpListBean> dpList) {
            this.dpList = dpList;
        }
    }

    /**
     * One switch data point of the device in a rule.
     */
    public static class DpListBean {
        private int dpId;
        private String dpName;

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

    /**
     * A data point of the device.
     */
    public static class DatapointsBean {
        private int dpId;
        private String code;
        private String name;

        public int getDpId() {
            return dpId;
        }

        public void setDpId(int dpId) {
            this.dpId = dpId;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
