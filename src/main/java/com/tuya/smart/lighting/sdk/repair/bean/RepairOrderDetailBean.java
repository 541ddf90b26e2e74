package com.tuya.smart.lighting.sdk.repair.bean;

/**
 * A repair ticket; its photos/videos and its replacement device.
 */
public class RepairOrderDetailBean {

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
