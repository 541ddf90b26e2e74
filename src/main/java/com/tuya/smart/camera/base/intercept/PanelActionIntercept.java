package com.tuya.smart.camera.base.intercept;

/**
 * The panel action gate of this app: it holds no rule that stops an action, so every action goes
 * on.
 */
public class PanelActionIntercept implements IPanelActionIntercept {

    @Override
    public void isInterceptClick(String actionId, InterceptCallback callback) {
        if (callback != null) {
            callback.onContinue();
        }
    }
}
