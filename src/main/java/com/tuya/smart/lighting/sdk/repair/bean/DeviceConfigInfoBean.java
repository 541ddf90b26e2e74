/*
 * Describes a device's memberships as four lists of entries plus one gateway entry, all using
 * ConfigListBean, which keeps only a name. Any list or the gateway is null when not set, so
 * callers must check for null as well as for an empty list.
 */
package com.tuya.smart.lighting.sdk.repair.bean;

import java.util.List;

/**
 * What a device takes part in: groups, scenes, linkages, schedules and its gateway.
 */
public class DeviceConfigInfoBean {
    private List<ConfigListBean> joinGroups;
    private List<ConfigListBean> joinScenes;
    private List<ConfigListBean> joinLinkages;
    private List<ConfigListBean> joinSchedules;
    /**
     * A single entry, not a list. Null means no gateway was set.
     */
    private ConfigListBean gateway;

    public List<ConfigListBean> getJoinGroups() {
        return joinGroups;
    }

    public void setJoinGroups(List<ConfigListBean> joinGroups) {
        this.joinGroups = joinGroups;
    }

    public List<ConfigListBean> getJoinScenes() {
        return joinScenes;
    }

    public void setJoinScenes(List<ConfigListBean> joinScenes) {
        this.joinScenes = joinScenes;
    }

    public List<ConfigListBean> getJoinLinkages() {
        return joinLinkages;
    }

    public void setJoinLinkages(List<ConfigListBean> joinLinkages) {
        this.joinLinkages = joinLinkages;
    }

    public List<ConfigListBean> getJoinSchedules() {
        return joinSchedules;
    }

    public void setJoinSchedules(List<ConfigListBean> joinSchedules) {
        this.joinSchedules = joinSchedules;
    }

    public ConfigListBean getGateway() {
        return gateway;
    }

    public void setGateway(ConfigListBean gateway) {
        this.gateway = gateway;
    }

    /**
     * Only a name is kept per entry, so two entries with the same name can't be told apart here.
     */
    public static class ConfigListBean {
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
