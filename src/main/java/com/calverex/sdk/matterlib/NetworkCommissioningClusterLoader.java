/*
 * Builds network commissioning clusters on endpoint 0 for MatterClusterManager's cache, stored
 * under the same string the manager passes as its tag.
 */
package com.calverex.sdk.matterlib;

import chip.devicecontroller.ChipClusters;

import java.util.Map;

public class NetworkCommissioningClusterLoader extends MatterClusterManager.ClusterLoader<ChipClusters.NetworkCommissioningCluster> {

    public NetworkCommissioningClusterLoader(MatterClusterManager clusterManager) {
        // ClusterLoader is an inner class, so the enclosing manager is bound here.
        clusterManager.super();
    }

    @Override
    public void putCluster(long pointer, Map<String, ChipClusters.NetworkCommissioningCluster> holder) {
        holder.put("NetworkCommissioningCluster", new ChipClusters.NetworkCommissioningCluster(pointer, 0));
    }
}
