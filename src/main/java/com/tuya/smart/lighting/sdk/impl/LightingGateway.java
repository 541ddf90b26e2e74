/*
 * Wraps one gateway device, given by ID at construction, behind the lighting gateway interface.
 * The constructor obtains a gateway instance from the device plugin, and every method forwards
 * unchanged to it. Each method first checks that the gateway instance exists: void methods then
 * return without calling their callback, and isMqttConnect reports false. Sub-devices are
 * addressed by node ID for targeted publishes, by local ID for multicast, and not at all for
 * broadcast.
 */
package com.tuya.smart.lighting.sdk.impl;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.tuya.smart.lighting.sdk.api.ILightingGateway;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ISubDevListener;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.api.ITuyaGateway;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.List;

public class LightingGateway implements ILightingGateway {
    /**
     * sdk中通过插件的方式实例化产品功能，由产品，模块等内部屏蔽细节，使用者若想深入了解请直接参考api中的方法注释。
     */
    private final ITuyaGateway mGatewayDevice;

    public LightingGateway(String devId) {
        // The plugin result is dereferenced directly, so the device plugin must be registered
        // before a gateway is constructed.
        mGatewayDevice = PluginManager.service(ITuyaDevicePlugin.class).newGatewayInstance(devId);
    }

    @Override
    public void publishDps(String nodeId, String dps, IResultCallback callback) {
        // With no gateway instance the callback is never invoked, so the caller gets no success or
        // error.
        if (null == mGatewayDevice) {
            return;
        }
        // The plain variant leaves the choice of channel to the gateway, while the ByMqtt and
        // ByHttp variants below force one.
        mGatewayDevice.publishDps(nodeId, dps, callback);
    }

    @Override
    public void publishDpsByMqtt(String nodeId, String dps, IResultCallback callback) {
        if (null == mGatewayDevice) {
            return;
        }
        mGatewayDevice.publishDpsByMqtt(nodeId, dps, callback);
    }

    @Override
    public void publishDpsByHttp(String nodeId, String dps, IResultCallback callback) {
        if (null == mGatewayDevice) {
            return;
        }
        mGatewayDevice.publishDpsByHttp(nodeId, dps, callback);
    }

    @Override
    public boolean isMqttConnect() {
        // A missing gateway instance is reported the same as a disconnected one.
        if (null == mGatewayDevice) {
            return false;
        }
        return mGatewayDevice.isMqttConnect();
    }

    @Override
    public void broadcastDps(String dps, IResultCallback callback) {
        if (null == mGatewayDevice) {
            return;
        }
        // Takes no node ID, unlike publishDps, so the data points go out without naming a single
        // sub-device.
        mGatewayDevice.broadcastDps(dps, callback);
    }

    @Override
    public void multicastDps(String localId, String dps, IResultCallback callback) {
        if (null == mGatewayDevice) {
            return;
        }
        // Targets sub-devices by local ID rather than node ID.
        mGatewayDevice.multicastDps(localId, dps, callback);
    }

    @Override
    public void getSubDevList(ITuyaDataCallback<List<DeviceBean>> callback) {
        if (null == mGatewayDevice) {
            return;
        }
        mGatewayDevice.getSubDevList(callback);
    }

    @Override
    public void registerSubDevListener(ISubDevListener subDevListener) {
        if (null == mGatewayDevice) {
            return;
        }
        mGatewayDevice.registerSubDevListener(subDevListener);
    }

    @Override
    public void unRegisterSubDevListener() {
        if (null == mGatewayDevice) {
            return;
        }
        // Takes no argument, so it clears whatever listener registerSubDevListener set.
        mGatewayDevice.unRegisterSubDevListener();
    }

    @Override
    public void onDestroy() {
        if (null == mGatewayDevice) {
            return;
        }
        // Forwards teardown to the gateway instance; the wrapper keeps its reference, so it should
        // not be reused afterwards.
        mGatewayDevice.onDestroy();
    }
}
