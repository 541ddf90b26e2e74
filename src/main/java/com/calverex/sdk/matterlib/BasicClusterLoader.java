/*
 * Builds the basic information cluster on endpoint 0 for a device pointer and caches it under the
 * manager's load tag.
 */
package com.calverex.sdk.matterlib;

import chip.devicecontroller.ChipClusters;

import java.util.Map;

public class BasicClusterLoader extends MatterClusterManager.ClusterLoader<ChipClusters.BasicCluster> {

    public BasicClusterLoader(MatterClusterManager clusterManager) {
        // Binds the enclosing manager instance required by the inner base class.
        clusterManager.super();
    }

    @Override
    public void putCluster(long pointer, Map<String, ChipClusters.BasicCluster> holder) {
        holder.put("BasicCluster", new ChipClusters.BasicCluster(pointer, 0));
    }
}
