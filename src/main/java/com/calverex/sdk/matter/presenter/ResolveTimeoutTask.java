/*
 * Fires when a re-resolve started by ResolveServiceTask has not answered in time, reporting the
 * service through lost(), which ignores names already offline.
 */
package com.calverex.sdk.matter.presenter;

import com.calverex.smart.android.common.utils.L;

public class ResolveTimeoutTask implements Runnable{
    public final ResolveServiceTask task;

    public ResolveTimeoutTask(ResolveServiceTask resolveServiceTask) {
        task = resolveServiceTask;
    }

    @Override
    public void run() {
        L.i("thing_matter ThingMatterDeviceOnlineManager", "dealWithOffline resolve time ");
        task.manager.lost(task.info.getServiceName());
    }
}
