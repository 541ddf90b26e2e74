/*
 * Process-wide holder for one BluetoothClient. The singleton is built when Holder is first loaded,
 * but the client is created only by newInstance, so getTool returns null until newInstance has
 * run.
 */
package com.tuya.sdk.ble.service;

import android.content.Context;

import com.tuya.sdk.blelib.BluetoothClient;

public class BleInstance {
    public static class Holder {
        private static BleInstance instance = new BleInstance();
    }

    private BleInstance() {
    }

    public static BleInstance getInstance() {
        return Holder.instance;
    }

    private volatile BluetoothClient mClient;

    public void newInstance(Context context) {
        // Double-checked locking on the volatile field. The first caller's context is kept and
        // later calls do nothing.
        if (mClient == null) {
            synchronized (BleInstance.class) {
                if (mClient == null) {
                    mClient = new BluetoothClient(context);
                }
            }
        }
    }

    public BluetoothClient getTool() {
        return mClient;
    }

}
