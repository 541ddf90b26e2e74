/*
 * Answers IPC camera queries by device id. Most methods look up the DeviceBean through the device
 * plugin's home data manager and derive the answer from it, logging and returning a fallback when
 * the device is unknown. createCameraP2P picks the virtual or the regular P2P implementation by
 * SDK provider. getCameraConfig skips the lookup and reads the stored configuration.
 */
package com.tuya.smart.camera.middleware.service;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.android.camera.sdk.api.ICameraConfigInfo;
import com.tuya.smart.android.camera.sdk.api.ITuyaIPCCore;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.camera.ipccamerasdk.utils.CameraConstant;
import com.tuya.smart.camera.middleware.p2p.ITuyaSmartCameraP2P;
import com.tuya.smart.camera.middleware.p2p.TuyaSmartCameraP2P;
import com.tuya.smart.camera.middleware.p2p.TuyaSmartVirtualCameraP2P;
import com.tuya.smart.home.sdk.api.ITuyaHomeDataManager;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.Map;

public class TuyaIPCCore implements ITuyaIPCCore {
    public static final String TAG = TuyaIPCCore.class.getSimpleName();

    /**
     * Returns null for an unknown device, so callers must check the result before use.
     */
    @Override
    public ITuyaSmartCameraP2P createCameraP2P(String devId) {
        ITuyaSmartCameraP2P cameraP2P;
        DeviceBean deviceBean = getDataInstance().getDeviceBean(devId);
        if(deviceBean != null){
            int mSDKProvider = CameraConstant.getSdkProvider(deviceBean);
            // provider 9 is served by the virtual camera implementation
            if (mSDKProvider == CameraConstant.SDK_PROVIDER_VIRTUAL) {
                cameraP2P = new TuyaSmartVirtualCameraP2P(mSDKProvider, devId);
            }else {
                // Every other provider gets the regular implementation built from the device id
                // alone.
                cameraP2P = new TuyaSmartCameraP2P(devId);
            }
            return  cameraP2P;
        }
        L.e(TAG,"device bean is null");
        return null;
    }

    @Override
    public ICameraConfigInfo getCameraConfig(String devId) {
        // Each call builds a new CameraConfigInfo, which reads the stored JSON again.
        return new CameraConfigInfo(devId);
    }

    /**
     * Returns null when no device plugin service is registered.
     */
    public ITuyaHomeDataManager getDataInstance(){
        ITuyaDevicePlugin iTuyaDevicePlugin = PluginManager.service(ITuyaDevicePlugin.class);
        if(iTuyaDevicePlugin == null){
            return null;
        }
        return iTuyaDevicePlugin.getDataInstance();
    }

    @Override
    public int getP2PType(String devId) {
        DeviceBean deviceBean = getDataInstance().getDeviceBean(devId);
        if(deviceBean != null){
            Map<String,Object> skillMap = deviceBean.getSkills();
            // Devices with no skills or no "p2pType" skill default to P2P type 1.
            if(skillMap == null || skillMap.size() == 0 || skillMap.get("p2pType") == null){
                return 1;
            }
            // Throws if "p2pType" is not an Integer.
            return (int)skillMap.get("p2pType");
        }
        L.e(TAG,"device bean is null");
        // An unknown device also answers 1.
        return 1;
    }

    @Override
    public boolean isIPCDevice(String devId) {
        DeviceBean deviceBean = getDataInstance().getDeviceBean(devId);
        if(deviceBean != null){
            // A device counts as a camera only when its product category is "sp".
            return "sp".equals(deviceBean.getProductBean().getCategory());
        }
        L.e(TAG,"device bean is null");
        return false;
    }

    @Override
    public boolean isLowPowerDevice(String devId) {
        DeviceBean deviceBean = getDataInstance().getDeviceBean(devId);
        if(deviceBean != null){
            Map<String,Object> dps = deviceBean.getDps();
            // Low power is decided only by whether the key "149" is present in the device's dps,
            // whatever its value.
            return dps != null && dps.containsKey("149");
        }
        L.e(TAG,"device bean is null");
        return false;
    }
}
