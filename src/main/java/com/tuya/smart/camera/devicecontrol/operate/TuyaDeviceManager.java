/*
 * Keeps a process-wide cache of SDK device objects keyed by device id, held by a lazily created
 * singleton. generateTuyaDevice creates and stores an instance on the first request for an id and
 * returns that same instance afterwards. Listener registration and unregistration act only on ids
 * already cached, so generateTuyaDevice must run first for an id or those calls do nothing.
 */
package com.tuya.smart.camera.devicecontrol.operate;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.api.ITuyaDevice;

import java.util.HashMap;

/**
 * desc   :控制设备实例都从这里获取
 */
public class TuyaDeviceManager {
    public HashMap<String, ITuyaDevice> deviceManagerMap = new HashMap<>();

    /**
     * The nested holder class is initialised on first access, so the single instance is created
     * only when first needed.
     */
    public static class SingleTonHolder {
        public static TuyaDeviceManager INSTANCE = new TuyaDeviceManager();
    }

    public static TuyaDeviceManager getInstance() {
        return SingleTonHolder.INSTANCE;
    }

    public void clearDeviceManager(){
        if (deviceManagerMap != null){
            deviceManagerMap.clear();
        }
    }

    /**
     * Later calls with the same id return the cached object instead of creating a new SDK
     * instance.
     */
    public ITuyaDevice generateTuyaDevice(String devId) {
        ITuyaDevice tuyaDevice = null;
        ITuyaDevice deviceManager = null;
        if (deviceManagerMap != null) {
            if (deviceManagerMap.containsKey(devId)) {
                deviceManager = deviceManagerMap.get(devId);
                tuyaDevice = deviceManager;
            } else {
                tuyaDevice = TuyaHomeSdk.newDeviceInstance(devId);
                deviceManagerMap.put(devId, tuyaDevice);
            }
        }
        return tuyaDevice;
    }

    /**
     * For an id that is not cached this silently does nothing, and the listener is never attached.
     */
    public void registerTuyaDeviceListener(String devId, IDevListener tuyaDeviceListener) {
        ITuyaDevice deviceManager = null;
        if (deviceManagerMap != null) {
            if (deviceManagerMap.containsKey(devId)) {
                deviceManager = deviceManagerMap.get(devId);
                if (deviceManager != null) {
                    deviceManager.registerDevListener(tuyaDeviceListener);
                }
            }
        }
    }

    /**
     * Drops only the cache entry, so a listener registered on that instance is not unregistered
     * here. A later generateTuyaDevice call for this id creates a fresh instance.
     */
    public void removeTuyaDevice(String devId) {
        if (deviceManagerMap != null) {
            deviceManagerMap.remove(devId);
        }

    }

    /**
     * Like registration, this does nothing unless the id is still cached, so it has to run before
     * removeTuyaDevice.
     */
    public void unRegisterTuyaDeviceListener(String devId) {
        ITuyaDevice deviceManager = null;
        if (deviceManagerMap != null) {
            if (deviceManagerMap.containsKey(devId)) {
                deviceManager = deviceManagerMap.get(devId);
                if (deviceManager != null) {
                    deviceManager.unRegisterDevListener();
                }
            }
        }
    }

}
