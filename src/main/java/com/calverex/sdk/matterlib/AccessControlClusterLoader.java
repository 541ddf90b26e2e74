/*
 * Builds access control clusters on endpoint 0 for MatterClusterManager's cache, stored under the
 * same string the manager reads back as its tag.
 */
package com.calverex.sdk.matterlib;

import chip.devicecontroller.ChipClusters;

import java.util.Map;

public class AccessControlClusterLoader extends MatterClusterManager.ClusterLoader<ChipClusters.AccessControlCluster> {

    public AccessControlClusterLoader(MatterClusterManager clusterManager) {
        // ClusterLoader is a non-static inner class, so the enclosing manager must be bound here.
        clusterManager.super();
    }

    @Override
    public void putCluster(long pointer, Map<String, ChipClusters.AccessControlCluster> holder) {
        holder.put("AccessControlCluster", new ChipClusters.AccessControlCluster(pointer, 0));
    }
}
