/*
 * Wraps one device, identified by the ID given at construction, behind the lighting device
 * interface. The constructor asks the plugin registry for the device plugin, then takes from it a
 * per-device instance and the device list manager. Every method except queryDev forwards unchanged
 * to the per-device instance; queryDev instead asks the list manager using the stored ID. Each
 * forwarding method first checks that the per-device instance exists: void methods then return
 * without touching their callback, and isMqttConnect reports false.
 */
package com.tuya.smart.lighting.sdk.impl;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.android.device.api.IPropertyCallback;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.tuya.smart.lighting.sdk.api.ILightingDevice;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.api.IDeviceListener;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.api.ITuyaDeviceListManager;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.enums.TYDevicePublishModeEnum;

import java.io.File;
import java.util.List;
import java.util.Map;

public class LightingDevice implements ILightingDevice {

    /**
     * sdk中通过插件的方式实例化产品功能，由产品，模块等内部屏蔽细节，使用者若想深入了解请直接参考api中的方法注释。
     */
    private final ITuyaDevice mTuyaDevice;
    /**
     * Only queryDev reads this ID; the per-device instance already carries it from construction.
     */
    private String devId;

    /**
     * Obtained from the plugin rather than per device, so lookups through it need the device ID
     * passed each time.
     */
    private final ITuyaDeviceListManager mTuyaDeviceListManager;

    public LightingDevice(String devId) {
        this.devId = devId;
        // The plugin is dereferenced straight away, so the constructor requires the device plugin
        // to be registered with PluginManager.
        ITuyaDevicePlugin plugin = PluginManager.service(ITuyaDevicePlugin.class);
        mTuyaDevice = plugin.newDeviceInstance(devId);
        mTuyaDeviceListManager = plugin.getTuyaSmartDeviceInstance();
    }

    @Override
    public void queryDev(ITuyaDataCallback<DeviceBean> callback) {
        // Goes through the list manager, not the device instance, so this call does not depend on
        // mTuyaDevice existing.
        mTuyaDeviceListManager.queryDev(devId, callback);
    }

    @Override
    public void removeDevice(IResultCallback callback) {
        // With no device instance the callback is never called, so a caller waiting on it receives
        // neither success nor error.
        if (null == mTuyaDevice) {
            return;
        }
        mTuyaDevice.removeDevice(callback);
    }

    @Override
    public void renameDevice(String newName, IResultCallback callback) {
        if (null == mTuyaDevice) {
            return;
        }
        mTuyaDevice.renameDevice(newName, callback);
    }

    @Override
    public void publishDps(String dps, IResultCallback callback) {
        if (null == mTuyaDevice) {
            return;
        }
        mTuyaDevice.publishDps(dps, callback);
    }

    @Override
    public boolean isMqttConnect() {
        if (null == mTuyaDevice) {
            // A missing device instance is reported the same as a disconnected one.
            return false;
        }
        return mTuyaDevice.isMqttConnect();
    }

    @Override
    public void publishCommands(Map<String, Object> map, IResultCallback callback) {
        if (null == mTuyaDevice) {
            return;
        }
        mTuyaDevice.publishCommands(map, callback);
    }

    @Override
    public void registerDeviceListener(IDeviceListener deviceListener) {
        if (null == mTuyaDevice) {
            return;
        }
        mTuyaDevice.registerDeviceListener(deviceListener);
    }

    @Override
    public void publishDps(String dps, TYDevicePublishModeEnum tyDevicePublishModeEnum, IResultCallback callback) {
        if (null == mTuyaDevice) {
            return;
        }
        mTuyaDevice.publishDps(dps, tyDevicePublishModeEnum, callback);
    }

    @Override
    public void registerDevListener(IDevListener devListener) {
        if (null == mTuyaDevice) {
            return;
        }
        mTuyaDevice.registerDevListener(devListener);
    }

    @Override
    public void unRegisterDevListener() {
        if (null == mTuyaDevice) {
            return;
        }
        mTuyaDevice.unRegisterDevListener();
    }

    @Override
    public void getDp(String dpId, IResultCallback callback) {
        if (null == mTuyaDevice) {
            return;
        }
        mTuyaDevice.getDp(dpId, callback);
    }

    @Override
    public void getDpList(List<String> dpIds, IResultCallback callback) {
        if (null == mTuyaDevice) {
            return;
        }
        mTuyaDevice.getDpList(dpIds, callback);
    }

    @Override
    public void resetFactory(IResultCallback callback) {
        if (null == mTuyaDevice) {
            return;
        }
        mTuyaDevice.resetFactory(callback);
    }

    @Override
    public void getDeviceProperty(IPropertyCallback<Map> callback) {
        if (null == mTuyaDevice) {
            return;
        }
        mTuyaDevice.getDeviceProperty(callback);
    }

    @Override
    public void saveDeviceProperty(String propertyType, String propertyValue, IResultCallback callback) {
        if (null == mTuyaDevice) {
            return;
        }
        mTuyaDevice.saveDeviceProperty(propertyType, propertyValue,callback);
    }

    @Override
    public void updateIcon(File file, IResultCallback callback) {
        if (null == mTuyaDevice) {
            return;
        }
        mTuyaDevice.updateIcon(file, callback);
    }

    @Override
    public void queryData(String dpIds, IResultCallback callback) {
        if (null == mTuyaDevice) {
            return;
        }
        mTuyaDevice.queryData(dpIds, callback);
    }

    @Override
    public void onDestroy() {
        if (null == mTuyaDevice) {
            return;
        }
        mTuyaDevice.onDestroy();
    }
}
