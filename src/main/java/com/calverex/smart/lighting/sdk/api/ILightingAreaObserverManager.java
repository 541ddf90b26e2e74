/*
 * Holds four kinds of area callbacks (setting observers, device observers, area observers and
 * status listeners), each with a register and an unregister method. Three of the kinds also have a
 * get*Trigger method, which returns an object typed as that same observer interface. Status
 * listeners have no trigger getter.
 */
package com.calverex.smart.lighting.sdk.api;

public interface ILightingAreaObserverManager {
    void registerSettingObserver(OnAreaSettingChangeObserver observer);
    void unregisterSettingObserver(OnAreaSettingChangeObserver observer);
    void registerDeviceObserver(DeviceAreaObserver observer);
    void registerAreaObserver(OnAreaChangeObserver observer);
    IAreaSettingChangedTrigger getSettingTrigger();
    /**
     * Only this listener kind has no matching trigger getter.
     */
    void registerStatusListener(IAreaStatusChangedListener listener);
    void unregisterAreaObserver(OnAreaChangeObserver observer);
    void unregisterDeviceObserver(DeviceAreaObserver observer);
    void unregisterStatusListener(IAreaStatusChangedListener listener);
    IDeviceChangedInAreaTrigger getDeviceTrigger();
    IAreaChangedTrigger getAreaTrigger();
}
