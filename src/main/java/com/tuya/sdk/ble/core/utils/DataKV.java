package com.tuya.sdk.ble.core.utils;

import com.tuya.smart.android.base.mmkv.manager.MMKVManager;
import com.tuya.smart.sdk.TuyaBaseSdk;

/** Values the Bluetooth layer keeps across runs, such as when a device was last connected. */
public final class DataKV {
    public static final DataKV INSTANCE = new DataKV();
    private MMKVManager mmkv;

    private DataKV() {
    }

    private synchronized MMKVManager mmkv() {
        if (mmkv == null) {
            mmkv = new MMKVManager(TuyaBaseSdk.getApplication(), "ble_data_kv");
        }
        return mmkv;
    }

    public void saveUpdateTime(String key, long time) {
        mmkv().putString(key, String.valueOf(time));
    }

    public long getUpdateTime(String key) {
        return Long.parseLong(mmkv().getString(key, "0"));
    }
}
