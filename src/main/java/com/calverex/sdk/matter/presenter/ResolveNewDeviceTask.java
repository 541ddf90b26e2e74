/*
 * Waits half a second and, unless the manager already reports the device discovered, asks the
 * manager's NsdManager to resolve the stored service name as a Matter TCP service, with a
 * ServiceResolveListener that reports success back to the same manager.
 */
package com.calverex.sdk.matter.presenter;

import android.net.nsd.NsdServiceInfo;
import android.os.SystemClock;

import com.calverex.smart.android.common.utils.L;

public class ResolveNewDeviceTask implements Runnable {

    public final ThingMatterDeviceConnectManager manager;

    public final String devId;

    public final String serviceName;

    public ResolveNewDeviceTask(ThingMatterDeviceConnectManager manager, String devId, String serviceName) {
        this.manager = manager;
        this.devId = devId;
        this.serviceName = serviceName;
    }

    @Override
    public void run() {
        // Blocks the calling thread, giving regular discovery time to mark the device first.
        SystemClock.sleep(500);
        if (manager.isDiscovered(devId)) {
            L.i("thing_matter ThingMatterDeviceOnlineManager", "devId: " + devId + " already discovered.");
            return;
        }
        L.i("thing_matter ThingMatterDeviceOnlineManager", "devId: " + devId + " is not discovery, try resolve.");
        NsdServiceInfo serviceInfo = new NsdServiceInfo();
        serviceInfo.setServiceName(serviceName);
        serviceInfo.setServiceType("_matter._tcp.");
        manager.mNsdManager.resolveService(serviceInfo, new ServiceResolveListener(this));
    }
}
