/*
 * Builds operational credentials clusters on endpoint 0 for MatterClusterManager's cache, stored
 * under the same string the manager passes as its tag.
 */
package com.calverex.sdk.matterlib;

import chip.devicecontroller.ChipClusters;

import java.util.Map;

public class OperationalCredentialsClusterLoader extends MatterClusterManager.ClusterLoader<ChipClusters.OperationalCredentialsCluster> {

    public OperationalCredentialsClusterLoader(MatterClusterManager clusterManager) {
        // ClusterLoader is an inner class, so the enclosing manager is bound here.
        clusterManager.super();
    }

    @Override
    public void putCluster(long pointer, Map<String, ChipClusters.OperationalCredentialsCluster> holder) {
        holder.put("OperationalCredentialsCluster", new ChipClusters.OperationalCredentialsCluster(pointer, 0));
    }
}
