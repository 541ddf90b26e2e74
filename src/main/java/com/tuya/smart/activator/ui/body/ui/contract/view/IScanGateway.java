package com.tuya.smart.activator.ui.body.ui.contract.view;

/**
 * The gateway search page.
 */
public interface IScanGateway {
    void showToast(String message);

    /**
     * Whether the page still shows (not finishing).
     */
    boolean getRunningState();

    void finishActivity();
}
