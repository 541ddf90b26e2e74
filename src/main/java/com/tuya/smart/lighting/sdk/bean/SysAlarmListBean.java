/*
 * Holds one page of alarm records with a separate total count. total is not derived from the list,
 * so list.size() gives only this page's count, while total can be larger. Paging should compare
 * loaded rows against total, not against the page size.
 */
package com.tuya.smart.lighting.sdk.bean;

import java.util.List;

/**
 * One page of a project's system alarm records, and how many records there are in all.
 */
public class SysAlarmListBean {
    /**
     * Defaults to 0 when never set. It is then indistinguishable from a project with no alarms.
     */
    private int total;
    private List<ListBean> list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One alarm record: what happened, on which device and where, when, and whether it was cleared.
     */
    public static class ListBean {
        /**
         * An identifier string kept as given. Nothing here checks it for null or uniqueness.
         */
        private String relationId;
        private String categoryCode;
        /**
         * customEventName and alarmEvent are two separate strings. Nothing here prefers one over
         * the other.
         */
        private String customEventName;
        private String deviceName;
        private String roomName;
        private String iconUrl;
        private String alarmEvent;
        /**
         * A long that is 0 when never set. Its unit is not fixed by this class.
         */
        private long alarmTime;
        /**
         * Defaults to false, so a record whose flag was never set reads as not cleared.
         */
        private boolean disalarm;

        public String getRelationId() {
            return relationId;
        }

        public void setRelationId(String relationId) {
            this.relationId = relationId;
        }

        public String getCategoryCode() {
            return categoryCode;
        }

        public void setCategoryCode(String categoryCode) {
            this.categoryCode = categoryCode;
        }

        public String getCustomEventName() {
            return customEventName;
        }

        public void setCustomEventName(String customEventName) {
            this.customEventName = customEventName;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        public String getRoomName() {
            return roomName;
        }

        public void setRoomName(String roomName) {
            this.roomName = roomName;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public String getAlarmEvent() {
            return alarmEvent;
        }

        public void setAlarmEvent(String alarmEvent) {
            this.alarmEvent = alarmEvent;
        }

        public long getAlarmTime() {
            return alarmTime;
        }

        public void setAlarmTime(long alarmTime) {
            this.alarmTime = alarmTime;
        }

        public boolean isDisalarm() {
            return disalarm;
        }

        public void setDisalarm(boolean disalarm) {
            this.disalarm = disalarm;
        }
    }
}
