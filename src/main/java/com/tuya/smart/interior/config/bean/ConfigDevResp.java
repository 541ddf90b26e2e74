/*
 * Holds a pairing result as plain JSON-mapped fields: two lists split the devices by outcome, and
 * each nested class carries what a screen shows (name, icon) plus ids, with failures adding a code
 * and a message.
 */
package com.tuya.smart.interior.config.bean;

import java.util.List;

/**
 * The devices that came online with one pairing token: those bound, and those that the cloud
 * refused to bind (already bound elsewhere, ...) with the reason.
 */
public class ConfigDevResp {
    /**
     * Either list stays null when the response lacks it, so callers check for null as well as for
     * empty.
     */
    private List<SuccessDevice> successDevices;
    private List<ErrorDevice> errorDevices;

    public List<SuccessDevice> getSuccessDevices() {
        return successDevices;
    }

    public void setSuccessDevices(List<SuccessDevice> successDevices) {
        this.successDevices = successDevices;
    }

    public List<ErrorDevice> getErrorDevices() {
        return errorDevices;
    }

    public void setErrorDevices(List<ErrorDevice> errorDevices) {
        this.errorDevices = errorDevices;
    }

    /**
     * A bound device; id, gwId and uuid are stored as separate strings, and nothing here relates
     * them.
     */
    public static class SuccessDevice {
        private String id;
        private String gwId;
        private String uuid;
        private String name;
        private String iconUrl;
        /**
         * Boxed, so a response without isOnline leaves it null rather than false; unbox only after
         * a null check.
         */
        private Boolean isOnline;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getGwId() {
            return gwId;
        }

        public void setGwId(String gwId) {
            this.gwId = gwId;
        }

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        /**
         * The accessor names getIsOnline and setIsOnline give the JavaBean property name isOnline,
         * matching the field.
         */
        public Boolean getIsOnline() {
            return isOnline;
        }

        public void setIsOnline(Boolean isOnline) {
            this.isOnline = isOnline;
        }
    }

    /**
     * A device that was not bound; it has no gwId and no online flag, only the failure details.
     */
    public static class ErrorDevice {
        private String id;
        private String uuid;
        private String name;
        private String iconUrl;
        /**
         * The code is kept as a string, so compare it as text, not as a number.
         */
        private String errorCode;
        private String errorMsg;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public String getErrorCode() {
            return errorCode;
        }

        public void setErrorCode(String errorCode) {
            this.errorCode = errorCode;
        }

        public String getErrorMsg() {
            return errorMsg;
        }

        public void setErrorMsg(String errorMsg) {
            this.errorMsg = errorMsg;
        }
    }
}
