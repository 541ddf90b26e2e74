package com.tuya.smart.camera.base.intercept;

/**
 * Decides whether a tap on a camera panel or settings row goes on; callback hears when it does.
 */
public interface IPanelActionIntercept {

    void isInterceptClick(String actionId, InterceptCallback callback);
}
