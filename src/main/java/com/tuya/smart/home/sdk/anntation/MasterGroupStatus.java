/*
 * Int status codes for a device's master group, with -1 marking an invalid status apart from 0 to
 * 2.
 */
package com.tuya.smart.home.sdk.anntation;

public @interface MasterGroupStatus {

    int MASTER_INVALID = -1;
    /**
     * 组信息丢失
     */
    int MASTER_GROUP_LOST = 0;
    /**
     * 组已添加
     */
    int MASTER_GROUP_JOINED = 1;
    /**
     * 组信息丢失，发生在非灯类型设备
     */
    int MASTER_GROUP_LOST_NON_LIGHTING = 2;
}
