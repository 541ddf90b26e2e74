/*
 * Single, eagerly built hub that owns one trigger per kind of area event plus an area status
 * monitor. It routes each register and unregister call to the matching trigger. Producers such as
 * TuyaLightingAreaManager get a trigger through the getters and call its event methods, which
 * reach the observers registered here. onDestroy clears all four holders but does not reset
 * sInstance, so getInstance keeps returning the same object afterward.
 */
package com.tuya.smart.lighting.sdk.area.manager;

import com.tuya.smart.lighting.sdk.api.DeviceAreaObserver;
import com.tuya.smart.lighting.sdk.api.IAreaChangedTrigger;
import com.tuya.smart.lighting.sdk.api.IAreaSettingChangedTrigger;
import com.tuya.smart.lighting.sdk.api.IAreaStatusChangedListener;
import com.tuya.smart.lighting.sdk.api.IDeviceChangedInAreaTrigger;
import com.tuya.smart.lighting.sdk.api.ILightingAreaObserverManager;
import com.tuya.smart.lighting.sdk.api.OnAreaChangeObserver;
import com.tuya.smart.lighting.sdk.api.OnAreaSettingChangeObserver;
import com.tuya.smart.lighting.sdk.area.TuyaAreaStatusMonitor;
import com.tuya.smart.sdk.api.area.IAreaListener;

public final class LightingAreaObserverManager implements ILightingAreaObserverManager {
    /**
     * The triggers are created along with the manager and never replaced, so references handed out
     * by the getters stay valid for the life of the instance.
     */
    private final AreaChangeObserverTrigger areaChangeObserverTrigger = new AreaChangeObserverTrigger();
    private final AreaSettingObserverTrigger areaSettingChangeObserverTrigger = new AreaSettingObserverTrigger();
    private final DeviceChangedInAreaTrigger deviceAreaObserverTrigger = new DeviceChangedInAreaTrigger();
    private final TuyaAreaStatusMonitor tuyaAreaStatusMonitor = new TuyaAreaStatusMonitor();
    private static LightingAreaObserverManager sInstance;


    static {
        // Built when the class loads, so getInstance needs no locking and always returns the same
        // object.
        sInstance = new LightingAreaObserverManager();
    }

    private LightingAreaObserverManager() {

    }

    public static LightingAreaObserverManager getInstance() {
        return sInstance;
    }

    @Override
    public void registerAreaChangeObserver(OnAreaChangeObserver onAreaChangeObserver) {
        areaChangeObserverTrigger.registerAreaChangeObserver(onAreaChangeObserver);
    }

    @Override
    public void registerAreaSettingChangeObserver(OnAreaSettingChangeObserver onAreaSettingChangeObserver) {
        areaSettingChangeObserverTrigger.registerAreaSettingChangeObserver(onAreaSettingChangeObserver);
    }

    @Override
    public void registerDeviceAreaObserver(DeviceAreaObserver deviceAreaObserver) {
        deviceAreaObserverTrigger.registerDeviceAreaObserver(deviceAreaObserver);
    }

    @Override
    public void unregisterAreaChangeObserver(OnAreaChangeObserver onAreaChangeObserver) {
        areaChangeObserverTrigger.unregisterAreaChangeObserver(onAreaChangeObserver);
    }

    @Override
    public void unregisterAreaSettingChangeObserver(OnAreaSettingChangeObserver onAreaSettingChangeObserver) {
        areaSettingChangeObserverTrigger.unregisterAreaSettingChangeObserver(onAreaSettingChangeObserver);
    }

    @Override
    public void unregisterDeviceAreaObserver(DeviceAreaObserver deviceAreaObserver) {
        deviceAreaObserverTrigger.unregisterDeviceAreaObserver(deviceAreaObserver);
    }

    /**
     * Status listeners are kept by TuyaAreaStatusMonitor rather than by one of the triggers in
     * this package.
     */
    @Override
    public void registerAreaStatusChangedListener(IAreaStatusChangedListener areaStatusChangedListener) {
        tuyaAreaStatusMonitor.addAreaStatusListener(areaStatusChangedListener);
    }

    @Override
    public void unregisterAreaStatusChangedListener(IAreaStatusChangedListener areaStatusChangedListener) {
        tuyaAreaStatusMonitor.removeAreaStatusListener(areaStatusChangedListener);
    }

    @Override
    public IAreaChangedTrigger getAreaChangeTrigger() {
        return areaChangeObserverTrigger;
    }

    @Override
    public IAreaSettingChangedTrigger getAreaSettingChangeTrigger() {
        return areaSettingChangeObserverTrigger;
    }

    @Override
    public IDeviceChangedInAreaTrigger getDeviceAreaTrigger() {
        return deviceAreaObserverTrigger;
    }

    @Override
    public IAreaListener getTuyaAreaStatusMonitor() {
        return tuyaAreaStatusMonitor;
    }

    @Override
    public void onDestroy() {
        // The three triggers only clear their observer lists here; the monitor's teardown is its
        // own.
        areaChangeObserverTrigger.onDestroy();
        areaSettingChangeObserverTrigger.onDestroy();
        deviceAreaObserverTrigger.onDestroy();
        tuyaAreaStatusMonitor.onDestroy();
    }
}
