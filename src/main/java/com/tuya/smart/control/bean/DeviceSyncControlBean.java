/*
 * Holds the two lists behind the sync-control screen: sync groups and candidate devices. Both
 * lists start empty rather than null, so they can be looped over before any setter runs. The
 * setters store whatever list they are given. clone builds new lists and clones each entry, so
 * changing currentDev on the copy leaves the original untouched.
 */
package com.tuya.smart.control.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The sync groups that a device may join (the one it is in marked currentGroup) and the devices it
 * may sync with; currentDev marks the entry chosen on screen. A clone copies the entries too.
 */
public class DeviceSyncControlBean implements Cloneable {
    /**
     * The empty defaults let DevSyncControlActivity.fill loop over these lists before any data has
     * been set.
     */
    private List<GroupInfo> mcGroups = new ArrayList<>();
    private List<DeviceInfo> deviceList = new ArrayList<>();

    public List<GroupInfo> getMcGroups() {
        return mcGroups;
    }

    public void setMcGroups(List<GroupInfo> mcGroups) {
        this.mcGroups = mcGroups;
    }

    public List<DeviceInfo> getDeviceList() {
        return deviceList;
    }

    public void setDeviceList(List<DeviceInfo> deviceList) {
        this.deviceList = deviceList;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // super.clone copies only the list references; the new lists below stop the copy from
        // sharing them with the original.
        DeviceSyncControlBean copy = (DeviceSyncControlBean) super.clone();
        copy.mcGroups = new ArrayList<>();
        // If a setter stored null for either list, these loops throw NullPointerException.
        for (GroupInfo info : mcGroups) {
            copy.mcGroups.add((GroupInfo) info.clone());
        }
        copy.deviceList = new ArrayList<>();
        for (DeviceInfo info : deviceList) {
            copy.deviceList.add((DeviceInfo) info.clone());
        }
        return copy;
    }

    /**
     * A sync group. currentGroup and currentDev are separate flags, so a group can be the one the
     * device is in without being the entry chosen on screen.
     */
    public static class GroupInfo implements Cloneable {
        private long id;
        private String name;
        private boolean currentGroup;
        private boolean currentDev;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isCurrentGroup() {
            return currentGroup;
        }

        public void setCurrentGroup(boolean currentGroup) {
            this.currentGroup = currentGroup;
        }

        public boolean isCurrentDev() {
            return currentDev;
        }

        public void setCurrentDev(boolean currentDev) {
            this.currentDev = currentDev;
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            // A field-by-field copy is enough here, since every field is a primitive or an
            // immutable String.
            return super.clone();
        }
    }

    /**
     * A device the screen may sync with. When name is null or empty, the screen shows devName
     * instead.
     */
    public static class DeviceInfo implements Cloneable {
        private String devId;
        private String name;
        private String devName;
        private String iconUrl;
        private boolean currentDev;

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

        public String getDevName() {
            return devName;
        }

        public void setDevName(String devName) {
            this.devName = devName;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public boolean isCurrentDev() {
            return currentDev;
        }

        public void setCurrentDev(boolean currentDev) {
            this.currentDev = currentDev;
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            // A field-by-field copy is enough here, since every field is a primitive or an
            // immutable String.
            return super.clone();
        }
    }
}
