package com.tuya.smart.sdk.api;

import java.util.Map;

/**
 * Changes of one group: data points (by id and by code), info, removal.
 */
public interface IGroupListener {
    void onDpUpdate(long groupId, String dpStr);

    void onGroupInfoUpdate(long groupId);

    void onGroupRemoved(long groupId);

    void onDpCodeUpdate(long groupId, Map<String, Object> dpCodeMap);
}
