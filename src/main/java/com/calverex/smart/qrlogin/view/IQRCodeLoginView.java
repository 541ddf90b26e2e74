/*
 * View callback that receives a QR code bitmap to display.
 */
package com.calverex.smart.qrlogin.view;

import android.graphics.Bitmap;

public interface IQRCodeLoginView {

    void showQRCode(Bitmap bitmap);
}
