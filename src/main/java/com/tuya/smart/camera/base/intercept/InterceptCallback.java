package com.tuya.smart.camera.base.intercept;

/**
 * Told when a panel action may go on.
 */
public interface InterceptCallback {

    void onContinue();
}
