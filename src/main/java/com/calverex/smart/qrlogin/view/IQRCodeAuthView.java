package com.calverex.smart.qrlogin.view;

public interface IQRCodeAuthView {

    /**
     * Called with the scanned result.
     */
    void onScanResult(String result);

    void onAuthError(String result);

    void loginSuccess();

    void onAuthCancel(String msg);
}
