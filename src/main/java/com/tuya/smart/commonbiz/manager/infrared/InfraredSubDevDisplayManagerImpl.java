/*
 * Front end for the infrared sub-device display flag. It passes reads and writes to one
 * InfraredSubDevDisplaySettings and forwards each accepted change or removal to the listeners held
 * by one InfraredSubDevListenerInfo. Listeners are told only after the settings layer reports that
 * it wrote the value, so a rejected or failed call produces no callback.
 */
package com.tuya.smart.commonbiz.manager.infrared;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.commonbiz.api.infrared.IInfraredSubDevDisplayManager;
import com.tuya.smart.commonbiz.api.infrared.OnInfraredSubDevDisplaySettingsListener;

/**
 * 红外子设备是否需要显示逻辑
 * 1.存储的settings数据优先级最高
 * 2.获取的时候如果没有数据, 则取网关产品配置中的数据(优先级次之)
 */
public class InfraredSubDevDisplayManagerImpl implements IInfraredSubDevDisplayManager {

    private static final String TAG = "InfraredSubDevDisplayManagerImpl";

    private InfraredSubDevListenerInfo mListenerInfo = new InfraredSubDevListenerInfo();
    /**
     * This single instance holds the per-home cache, so every call on this manager shares it.
     */
    private InfraredSubDevDisplaySettings mSettings = new InfraredSubDevDisplaySettings();

    @Override
    public void registerInfraredSubDevDisplaySettingsListener(OnInfraredSubDevDisplaySettingsListener listener) {
        mListenerInfo.addInfraredSubDevDisplayChangeListener(listener);
    }

    @Override
    public void unregisterInfraredSubDevDisplaySettingsListener(OnInfraredSubDevDisplaySettingsListener listener) {
        mListenerInfo.removeInfraredSubDevDisplayChangeListener(listener);
    }

    @Override
    public void updateInfraredSubDevDisplaySettings(Long homeId, String gwId, Boolean infraredSubDevShown) {
        // update returns true whenever it stores a value, even one equal to the old value, so
        // listeners hear every accepted call.
        if (mSettings.update(homeId, gwId, infraredSubDevShown)) {
            L.i(TAG, "notifyInfraredSubDevDisplaySettingsChanged");
            mListenerInfo.notifyInfraredSubDevDisplaySettingsChanged(homeId, gwId, infraredSubDevShown);
        }
    }

    @Override
    public boolean getInfraredSubDevDisplaySettings(Long homeId, String gwId) {
        // Inside get the second argument is treated as a device id and mapped to its gateway
        // before the lookup.
        return mSettings.get(homeId, gwId);
    }

    @Override
    public void removeInfraredSubDevDisplaySettings(Long homeId, String gwId) {
        // Removing an id that has no stored entry returns false and sends no notification.
        if (mSettings.remove(homeId, gwId)) {
            L.i(TAG, "notifyInfraredSubDevDisplaySettingsRemoved");
            mListenerInfo.notifyInfraredSubDevDisplaySettingsRemoved(homeId, gwId);
        }
    }

    @Override
    public void clearSettingsMemoryCache() {
        // Only the in-memory maps are dropped; the preferences remain and are read again on the
        // next access.
        mSettings.clearMemCache();
    }
}
