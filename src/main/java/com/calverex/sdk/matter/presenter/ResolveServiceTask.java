/*
 * Re-resolves a service that discovery reported lost, to tell a real departure from a short gap.
 * After a 500 ms pause on the executor thread it arms a 1 s ResolveTimeoutTask on the main looper,
 * then starts the resolve with a ResolveCallback; a resolve failure or the timeout calls lost(),
 * and success cancels the timeout.
 */
package com.calverex.sdk.matter.presenter;

import android.net.nsd.NsdServiceInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.calverex.smart.android.common.utils.L;

public class ResolveServiceTask implements Runnable {
    public final ThingMatterDeviceConnectManager manager;
    public final NsdServiceInfo info;

    public ResolveServiceTask(ThingMatterDeviceConnectManager thingMatterDeviceOnlineManager, NsdServiceInfo info1) {
        manager = thingMatterDeviceOnlineManager;
        info = info1;
    }

    @Override
    public void run() {
        L.i("thing_matter ThingMatterDeviceOnlineManager", "dealWithOffline resolveService " + info);
        //解析延迟一下
        SystemClock.sleep(500);
        L.i("thing_matter ThingMatterDeviceOnlineManager", "dealWithOffline resolveService 2");
        Handler handler = new Handler(Looper.getMainLooper());
        ResolveTimeoutTask timeoutTask = new ResolveTimeoutTask(this);
        // The timeout is posted before resolveService, so a resolve that never calls back still
        // ends in lost().
        handler.postDelayed(timeoutTask,1_000);
        manager.mNsdManager.resolveService(info, new ResolveCallback(this,handler,timeoutTask));
    }


}
