package com.tuya.smart.migration.view;

/** The migration in progress: the two gateways' icons and the phase that the gateway reports. */
public interface IMigrationLoadingView {
    void showDeviceIcon(String sourceIconUrl, String targetIconUrl);

    void refreshState(String state);
}
