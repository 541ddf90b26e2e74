package com.tuya.smart.qrlogin.model;

public interface IQRCodeModel {
    /** Lets the login waiting on the token in, into the given home (0 for none). */
    void tokenLogin(long homeId, String token);

    /** The app that shows the token. */
    void getInfo(String token);

    void onDestroy();
}
