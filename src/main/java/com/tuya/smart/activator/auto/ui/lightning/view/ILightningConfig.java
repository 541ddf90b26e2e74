package com.tuya.smart.activator.auto.ui.lightning.view;

import android.graphics.Rect;

import com.tuya.smart.activator.ui.kit.bean.DeviceScanConfigBean;

/** The lightning search page and its presenter. */
public interface ILightningConfig {
    interface View {
        /** A found device, at its place in the search area (null once the area is full), and the count so far. */
        void showScanResult(DeviceScanConfigBean bean, Rect rect, int count);

        void showScanFailure();

        void showSuccessView();

        void finishActivity();
    }

    interface Presenter {
        void startScan(String gwId);

        void stopScan();

        void cancelScanned();

        void onDestroy();
    }
}
