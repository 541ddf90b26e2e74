package com.tuya.smart.android.blemesh.api;

/**
 * Progress of a mesh node's firmware upgrade: percent sent, firmware sent, upgrade done, or failed.
 */
public interface MeshUpgradeListener {
    void onUpgrade(int percent);

    void onSendSuccess();

    void onUpgradeSuccess();

    void onFail(String code, String error);
}
