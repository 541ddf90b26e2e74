package com.tuya.smart.sdk.api;

/**
 * Pairing of a camera that reads the network and token from a QR code shown by the app:
 * createQRCode hands the code's content to the listener.
 */
public interface ITuyaCameraDevActivator extends ITuyaActivator {
    void createQRCode();
}
