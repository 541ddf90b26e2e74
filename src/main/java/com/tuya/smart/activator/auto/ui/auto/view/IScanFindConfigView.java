package com.tuya.smart.activator.auto.ui.auto.view;

import android.content.Intent;

/**
 * The found-device page as ScanConfigDevicePresenter drives it: the loading of a bind ends, and the
 * bind-success page's result is handed back.
 */
public interface IScanFindConfigView {
    void hideLoading();

    void onResultByBindDeviceSuccessPage(Intent intent);
}
