/*
 * Holds the route key string for the QR login activity; the private constructor blocks instances.
 */
package com.tuya.smart.qrlogin;

/**
 * QrLoginrouter router <br>
 */
public final class QrLoginrouter {
    public static final String ACTIVITY_LOGIN_QRLOGIN  = "login_qrlogin";

    private  QrLoginrouter() {

    }
}
