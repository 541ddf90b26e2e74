package com.calverex.smart.interior.config;

/**
 * Watches the cloud for devices that come online with a pairing token.
 */
public interface ICheckDevAcitveStatusByToken {
    void activeMatterDev(boolean matter);

    void startSearch();

    void stopSearch();

    void onDestroy();
}
