/*
 * Implements the IDevListener callbacks shown here with empty bodies, letting a subclass or
 * anonymous instance override only the device events it needs.
 */
package com.tuya.smart.bleota.presenter;

import com.tuya.smart.sdk.api.IDevListener;

public class TuyaDevListener implements IDevListener {
    @Override
    public void onDpUpdate(String devId, String dpStr) {

    }

    @Override
    public void onRemoved(String devId) {

    }

    @Override
    public void onStatusChanged(String devId, boolean online) {

    }

    @Override
    public void onNetworkStatusChanged(String devId, boolean status) {

    }

    @Override
    public void onDevInfoUpdate(String devId) {

    }
}
