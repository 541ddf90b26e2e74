package com.tuya.smart.qrlogin.view;

public interface IQRCodeAuthView {

    /**
     * Called with the scanned result.
     */
    void onScanResult(String result);

    void onAuthError(String result);

    void loginSuccess();

    void onAuthCancel(String msg);

    void loginFailure(String error);

    /** The name of the app or platform that asks to log in with the code. */
    void reFreshAppInfo(String appName);

    void reFreshQRLoginTips(String tips);
}
