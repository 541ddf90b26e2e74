/*
 * Carries one ticket's string fields, plus two nested shapes. ResourceBean pairs an int type with
 * a url, and ReplaceDeviceBean holds an address. No field of the outer class refers to either
 * nested class, so instances of them are created and passed around on their own.
 */
package com.tuya.smart.lighting.sdk.repair.bean;

/**
 * A repair ticket; its photos/videos and its replacement device.
 */
public class RepairOrderDetailBean {
    private String ticketNo;
    private String devId;
    private String deviceName;
    private String ticketTypeDesc;
    private String ticketContent;
    /**
     * A free string. This class defines none of its values.
     */
    private String state;

    public String getTicketNo() {
        return ticketNo;
    }

    public void setTicketNo(String ticketNo) {
        this.ticketNo = ticketNo;
    }

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getTicketTypeDesc() {
        return ticketTypeDesc;
    }

    public void setTicketTypeDesc(String ticketTypeDesc) {
        this.ticketTypeDesc = ticketTypeDesc;
    }

    public String getTicketContent() {
        return ticketContent;
    }

    public void setTicketContent(String ticketContent) {
        this.ticketContent = ticketContent;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    /**
     * resourceType is an int whose values this class does not define. It is 0 when unset.
     */
    public static class ResourceBean {
        private int resourceType;
        private String resourceUrl;

        public int getResourceType() {
            return resourceType;
        }

        public void setResourceType(int resourceType) {
            this.resourceType = resourceType;
        }

        public String getResourceUrl() {
            return resourceUrl;
        }

        public void setResourceUrl(String resourceUrl) {
            this.resourceUrl = resourceUrl;
        }
    }

    /**
     * Only an address is kept for the replacement device.
     */
    public static class ReplaceDeviceBean {
        private String address;

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }
    }
}
