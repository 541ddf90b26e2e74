/*
 * Holds a page of tickets as ResultBean rows in the order given. The field is null until set. Each
 * row keeps start and end times as longs, plus strings for type, device, status, state, content
 * and number.
 */
package com.tuya.smart.lighting.sdk.repair.bean;

import java.util.List;

/**
 * One page of repair tickets.
 */
public class RepairListBean {
    /**
     * No total count is kept alongside, so a reader can't tell from this bean alone whether more
     * pages exist.
     */
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean {
        /**
         * startTime and endTime default to 0 when unset. Nothing here checks that the end comes
         * after the start.
         */
        private long startTime;
        private long endTime;
        private String ticketTypeDesc;
        private String deviceName;
        /**
         * ticketStatus and state are two independent strings, and nothing here keeps them
         * consistent.
         */
        private String ticketStatus;
        private String state;
        private String ticketContent;
        /**
         * The same field name appears in RepairOrderDetailBean, where a single ticket is
         * described.
         */
        private String ticketNo;

        public String getTicketNo() {
            return ticketNo;
        }

        public void setTicketNo(String ticketNo) {
            this.ticketNo = ticketNo;
        }

        public long getStartTime() {
            return startTime;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public String getTicketTypeDesc() {
            return ticketTypeDesc;
        }

        public void setTicketTypeDesc(String ticketTypeDesc) {
            this.ticketTypeDesc = ticketTypeDesc;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        public String getTicketStatus() {
            return ticketStatus;
        }

        public void setTicketStatus(String ticketStatus) {
            this.ticketStatus = ticketStatus;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getTicketContent() {
            return ticketContent;
        }

        public void setTicketContent(String ticketContent) {
            this.ticketContent = ticketContent;
        }
    }
}
