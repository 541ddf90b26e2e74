/*
 * Gives out a single, lazily created manager whose only job is to return the shared DpConverter
 * instance. getInstance checks for null both before and after taking the class lock, so the lock
 * is only taken while the instance is still unset.
 */
package com.tuya.sdk.lighting_device.presenter;

import com.tuya.sdk.device.standardproduct.DpConverter;
import com.tuya.smart.android.device.standard.IDpConverter;
import com.tuya.smart.interior.device.ITuyaDevConverterManager;

public class TuyaDevConverterManager implements ITuyaDevConverterManager {

    private static TuyaDevConverterManager mDevManager;

    public static TuyaDevConverterManager getInstance() {
        if (mDevManager == null) {
            synchronized (TuyaDevConverterManager.class) {
                if (mDevManager == null) {
                    mDevManager = new TuyaDevConverterManager();
                }
            }
        }
        return mDevManager;
    }

    @Override
    public IDpConverter getDpConverter() {
        return DpConverter.getInstance();
    }
}
