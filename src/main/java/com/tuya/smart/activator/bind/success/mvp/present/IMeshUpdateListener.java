/*
 * An adapter for mesh device events: it gives every IMeshDevListener callback an empty body, so a
 * subclass overrides only the events it needs and ignores the rest.
 */
package com.tuya.smart.activator.bind.success.mvp.present;

import com.tuya.smart.sdk.api.bluemesh.IMeshDevListener;

import java.util.List;

public abstract class IMeshUpdateListener implements IMeshDevListener {

    public void onDevInfoUpdate(String devId) {

    }

    public void onDpUpdate(String devId, String dpStr, boolean isLocalOnline) {

    }

    public void onNetworkStatusChanged(String devId, boolean isLocalOnline) {

    }

    public void onRawDataUpdate(byte[] rawData) {

    }

    public void onRemoved(String devId) {

    }

    public void onStatusChanged(List<String> onlineDeviceIds, List<String> offlineDeviceIds, String gwId) {

    }
}
