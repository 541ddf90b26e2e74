/*
 * Deprecated int tags for device list entries: default 0, offline 1, master group lost 2.
 */
package com.tuya.smart.home.sdk.anntation;

@Deprecated
public @interface DeviceListTag {
    int DEFAULT = 0;
    int TAG_OFFLINE = 1;
    int TAG_MASTER_GROUP_LOST = 2;
}
