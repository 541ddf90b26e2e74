package com.tuya.smart.activator.ui.body.ui.contract.view;

import android.graphics.Bitmap;

/**
 * The camera QR code page: shows the code that the camera reads.
 */
public interface ICameraView {
    void showQRCode(Bitmap bitmap);
}
