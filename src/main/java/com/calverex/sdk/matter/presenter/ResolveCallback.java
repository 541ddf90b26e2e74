package com.calverex.sdk.matter.presenter;

import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import android.os.Handler;

import com.calverex.smart.android.common.utils.L;

/**
 * Cancels the pending timeout on failure and reports the loss. A successful resolve means the
 * device is still there, so the timeout is cancelled as well and lost() is not called.
 */
public class ResolveCallback implements NsdManager.ResolveListener {
    public final ResolveServiceTask task;
    public final Handler handler;
    public final Runnable timeoutTask;

    public ResolveCallback(ResolveServiceTask resolveServiceTask, Handler handler, Runnable runnable){
        task =resolveServiceTask;
        this.handler = handler;
        this.timeoutTask = runnable;
    }

    @Override
    public void onResolveFailed(NsdServiceInfo serviceInfo, int errorCode) {
        L.w("thing_matter ThingMatterDeviceOnlineManager", "dealWithOffline onResolveFailed: " + serviceInfo);
        handler.removeCallbacks(timeoutTask);
        task.manager.lost(serviceInfo.getServiceName());
    }

    @Override
    public void onServiceResolved(NsdServiceInfo serviceInfo) {
        L.i("thing_matter ThingMatterDeviceOnlineManager", "dealWithOffline onServiceResolved: " + serviceInfo);
        handler.removeCallbacks(timeoutTask);
        L.i("thing_matter ThingMatterDeviceOnlineManager", "dealWithOffline not real offline, nothing to do.");
    }
}
