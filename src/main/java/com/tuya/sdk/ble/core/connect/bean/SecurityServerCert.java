package com.tuya.sdk.ble.core.connect.bean;

/** The cloud's certificate for the V4 device auth: its public key and the CA's signature, hex. */
public class SecurityServerCert {
    private String publicKey;
    private String caSignature;

    public String getPublicKey() {
        return publicKey;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    public String getCaSignature() {
        return caSignature;
    }

    public void setCaSignature(String caSignature) {
        this.caSignature = caSignature;
    }
}
