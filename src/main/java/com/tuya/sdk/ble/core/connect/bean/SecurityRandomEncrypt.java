package com.tuya.sdk.ble.core.connect.bean;

/** The device's random as the cloud encrypted it with its certificate's key, hex. */
public class SecurityRandomEncrypt {
    private String encryptedVal;

    public String getEncryptedVal() {
        return encryptedVal;
    }

    public void setEncryptedVal(String encryptedVal) {
        this.encryptedVal = encryptedVal;
    }
}
