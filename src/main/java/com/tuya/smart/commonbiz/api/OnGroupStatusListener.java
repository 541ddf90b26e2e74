package com.tuya.smart.commonbiz.api;

/**
 * Status events of one group: data points and info.
 */
public interface OnGroupStatusListener {
    void onDpUpdate(long groupId, String dpStr);

    void onGroupInfoUpdate(long groupId);
}
