/*
 * Reports a failed subscription: when run, calls onFailure("3027", "device is offline") on the
 * callback reached through the held result runnable.
 */
package com.calverex.sdk.matter.control;

public class SubscribeFailureRunnable implements Runnable {
    public final SubscribeResultRunnable resultRunnable;

    public SubscribeFailureRunnable(SubscribeResultRunnable runnable) {
        this.resultRunnable = runnable;
    }

    @Override
    public void run() {
        resultRunnable.outer.callback.onFailure("3027", "device is offline");
    }
}
