/*
 * Five check statuses, each tagged with an integer code from 1 to 5; to() maps a code back to its
 * constant.
 */
package com.tuya.smart.panel.ota.enums;

public enum OTACheckStatusEnum {
    NO_NEW_VERSION(1),
    READY(2),
    UPDATING(3),
    NEW_VERSION_DIALOG(4),
    WAIT_FOR_WAKING(5);

    private int type;

    OTACheckStatusEnum(int type) {
        this.type = type;
    }

    /**
     * Scans values() in declaration order and returns the first match; any code no constant holds,
     * such as 0 or 6, gives null.
     */
    public static OTACheckStatusEnum to(int type) {
        OTACheckStatusEnum[] statuses = values();
        for (OTACheckStatusEnum status : statuses) {
            if (status.type == type) {
                return status;
            }
        }
        return null;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

}
