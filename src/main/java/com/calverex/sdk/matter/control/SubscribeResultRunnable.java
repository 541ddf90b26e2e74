/*
 * Runs the DP attribute subscription for a connected device outside the connection callback and
 * reports the result through MainThreadPoster. It reads the controller, endpoint key, node ID,
 * fabric ID and callback from the SubscribeConnectCallback that created it.
 */
package com.calverex.sdk.matter.control;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.common.utils.MainThreadPoster;

/**
 * 在后台线程订阅设备DP，并把结果投递回主线程
 */
public class SubscribeResultRunnable implements Runnable {

    public final SubscribeConnectCallback outer;
    public final String devId;

    public SubscribeResultRunnable(SubscribeConnectCallback subscribeConnectCallback, String devId) {
        this.outer = subscribeConnectCallback;
        this.devId = devId;
    }

    @Override
    public void run() {
        try {
            int code = ThingMatterController.subscribeMatterAttribute(this.outer.controller, this.outer.endpointKey, this.outer.nodeId);
            // A return code of 0 counts as success, and any other value counts as failure.
            if (code == 0) {
                // The device is marked as subscribed only on success, which lets
                // SubscribeConnectCallback skip addDeviceInfo on later connections.
                this.outer.controller.mSubscribedDeviceSet.add(devId);
                String filterSubscribe = String.format("subscribe succeed: fabricId:%s;nodeId:%s", this.outer.fabricId, this.outer.nodeId);
                L.i("thing_matter dp_engine", filterSubscribe);
                if (this.outer.callback != null) {
                    MainThreadPoster.INSTANCE.post(new SubscribeSuccessRunnable(this));
                }
            } else {
                if (this.outer.callback != null) {
                    MainThreadPoster.INSTANCE.post(new SubscribeFailureRunnable(this));
                }
                String filterSubscribe = String.format("subscribe failure: fabricId:%s;nodeId:%s", this.outer.fabricId, this.outer.nodeId);
                L.e("thing_matter dp_engine", filterSubscribe);
            }
        } catch (Throwable e) {
            // A thrown error is only logged, so neither the success runnable nor the failure
            // runnable is posted.
            L.e("thing_matter dp_engine", "connection exception " + e);
        }
    }
}
