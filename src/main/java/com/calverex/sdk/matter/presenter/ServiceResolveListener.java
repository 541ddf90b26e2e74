/*
 * Handles the result of the resolve started by ResolveNewDeviceTask: failures are only logged, and
 * success passes the task's service name and device id to the manager.
 */
package com.calverex.sdk.matter.presenter;

import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;

import com.calverex.smart.android.common.utils.L;

public class ServiceResolveListener implements NsdManager.ResolveListener {

    public final ResolveNewDeviceTask task;

    public ServiceResolveListener(ResolveNewDeviceTask task) {
        this.task = task;
    }

    @Override
    public void onResolveFailed(final NsdServiceInfo serviceInfo, int i) {
        L.w("thing_matter ThingMatterDeviceOnlineManager", "tryResolveNewDevice onResolveFailed: " + serviceInfo + " " +
                "errorCode=" + i);
    }

    @Override
    public void onServiceResolved(NsdServiceInfo serviceInfo) {
        L.i("thing_matter ThingMatterDeviceOnlineManager", "tryResolveNewDevice onServiceResolved: " + serviceInfo);
        // Reports the task's stored values, not anything read from the resolved serviceInfo.
        task.manager.found(task.serviceName, task.devId);
    }
}
