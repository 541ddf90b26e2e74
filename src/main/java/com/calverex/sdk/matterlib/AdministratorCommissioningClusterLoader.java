/*
 * Builds administrator commissioning clusters on endpoint 0 for MatterClusterManager's cache,
 * stored under the same string the manager passes as its tag.
 */
package com.calverex.sdk.matterlib;

import chip.devicecontroller.ChipClusters;

import java.util.Map;

public class AdministratorCommissioningClusterLoader extends MatterClusterManager.ClusterLoader<ChipClusters.AdministratorCommissioningCluster> {

    public AdministratorCommissioningClusterLoader(MatterClusterManager clusterManager) {
        // The inner base class needs its enclosing manager instance bound here.
        clusterManager.super();
    }

    @Override
    public void putCluster(long pointer, Map<String, ChipClusters.AdministratorCommissioningCluster> holder) {
        holder.put("AdministratorCommissioningCluster", new ChipClusters.AdministratorCommissioningCluster(pointer, 0));
    }
}
