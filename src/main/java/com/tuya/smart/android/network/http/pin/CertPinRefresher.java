package com.tuya.smart.android.network.http.pin;

/**
 * The network layer's refresher of pinned certificates; the tree names only its result callback
 * (ITuyaAccountUseCase.setTempUnit), and no caller uses a member of it.
 */
public class CertPinRefresher {

    public interface IResultCallback {
    }
}
