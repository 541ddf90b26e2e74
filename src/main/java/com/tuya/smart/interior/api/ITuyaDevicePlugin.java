/*
 * Hands other SDK parts the device component's pieces: caches of devices, products and sig mesh
 * device lists, the device SDK instance, the push channel, and handles for single devices,
 * gateways and normal or Zigbee groups.
 */
package com.tuya.smart.interior.api;

import com.tuya.smart.android.mqtt.ITuyaMqttChannel;
import com.tuya.smart.home.sdk.api.ITuyaHomeDataManager;
import com.tuya.smart.interior.device.ITuyaDevListCacheManager;
import com.tuya.smart.interior.device.ITuyaDeviceDataCacheManager;
import com.tuya.smart.interior.device.ITuyaProductCacheManager;
import com.tuya.smart.interior.device.ITuyaSigMeshDevListCacheManager;
import com.tuya.smart.interior.device.ITuyaSmartDeviceInstance;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.api.ITuyaGateway;
import com.tuya.smart.sdk.api.ITuyaGroup;
import com.tuya.smart.sdk.api.ITuyaZigbeeGroup;

public interface ITuyaDevicePlugin {

    ITuyaDevListCacheManager getDevListCacheManager();

    ITuyaDevice newDeviceInstance(String devId);

    ITuyaSmartDeviceInstance getTuyaSmartDeviceInstance();

    /**
     * Groups, normal and Zigbee alike, are picked by a long id; devices and gateways by a string
     * id.
     */
    ITuyaGroup newGroupInstance(long groupId);

    ITuyaZigbeeGroup newZigbeeGroupInstance(long groupId);

    ITuyaGateway newGatewayInstance(String devId);

    ITuyaMqttChannel getMqttChannelInstance();

    /**
     * Returns the same type as ITuyaHomePlugin.getDataInstance.
     */
    ITuyaHomeDataManager getDataInstance();

    ITuyaProductCacheManager getTuyaProductCacheManger();

    ITuyaDeviceDataCacheManager newTuyaDeviceDataCacheManager();

    ITuyaSigMeshDevListCacheManager getTuyaSigMeshDevListCacheManager();
}
