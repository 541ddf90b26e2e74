/*
 * Reports a successful subscription: when run, calls onSuccess on the callback reached through the
 * held result runnable's outer object.
 */
package com.calverex.sdk.matter.control;

public class SubscribeSuccessRunnable implements Runnable {
    public final SubscribeResultRunnable resultRunnable;

    public SubscribeSuccessRunnable(SubscribeResultRunnable runnable) {
        this.resultRunnable = runnable;
    }

    @Override
    public void run() {
        resultRunnable.outer.callback.onSuccess();
    }
}
