/*
 * Single callback carrying the id of a group whose device membership changed.
 */
package com.tuya.smart.lighting.sdk.api;

/**
 * 组信息发生变化 == 新添/新减设备
 */
public interface IGroupChangeObserver {

    void onGroupInfoChanged(long groupId);
}
