package com.tuya.smart.commonbiz.api.infrared;

/**
 * Whether the infrared sub-devices of a gateway are shown in a home's device list: the stored
 * setting, its changes and their listeners.
 */
public interface IInfraredSubDevDisplayManager {

    void registerInfraredSubDevDisplaySettingsListener(OnInfraredSubDevDisplaySettingsListener listener);

    void unregisterInfraredSubDevDisplaySettingsListener(OnInfraredSubDevDisplaySettingsListener listener);

    void updateInfraredSubDevDisplaySettings(Long homeId, String gwId, Boolean infraredSubDevShown);

    boolean getInfraredSubDevDisplaySettings(Long homeId, String gwId);

    void removeInfraredSubDevDisplaySettings(Long homeId, String gwId);

    void clearSettingsMemoryCache();
}
