/*
 * Events for a gateway's sub-devices. Data points are keyed by node id, while the other events use
 * device ids.
 */
package com.tuya.smart.sdk.api;

import java.util.List;

/**
 * Changes of the sub-devices of a gateway.
 */
public interface ISubDevListener {
    void onSubDevDpUpdate(String nodeId, String dpStr);

    void onSubDevRemoved(String devId);

    void onSubDevAdded(String devId);

    void onSubDevInfoUpdate(String devId);

    /**
     * Online changes arrive in batches as two lists of ids.
     */
    void onSubDevStatusChanged(List<String> onlineList, List<String> offlineList);
}
