/*
 * Adapts the device plugin that PluginManager registers under ITuyaDevicePlugin to the
 * IThingDevicePlugin interface. Most calls pass straight through to that plugin, but three parts
 * are built here: the sub-device lookup, the report-to-device lookup and the data-point reader.
 * The data-point reader reads through the same list cache this class hands out.
 */
package com.calverex.smart.home.sdk;

import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.interior.device.IThingDevListCacheManager;
import com.calverex.smart.interior.device.IThingDeviceDataCacheManager;
import com.calverex.smart.interior.device.IThingSmartDeviceInstance;
import com.calverex.smart.interior.device.bean.GwDevResp;
import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.android.mqtt.ITuyaMqttChannel;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.tuya.smart.interior.device.bean.DeviceRespBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.List;

/**
 * The registered {@link IThingDevicePlugin}: the second version's view of the one device plugin
 * ({@link ITuyaDevicePlugin}), its device cache, push channel and cloud loading.
 */
public class ThingDevicePlugin implements IThingDevicePlugin {

    /**
     * The plugin is looked up again on every call and never cached, so each method uses whichever
     * service PluginManager holds at that moment.
     */
    private static ITuyaDevicePlugin plugin() {
        return PluginManager.service(ITuyaDevicePlugin.class);
    }

    private final IThingDevListCacheManager devListCacheManager = new IThingDevListCacheManager() {
        @Override
        public DeviceBean getDev(String devId) {
            return plugin().getDevListCacheManager().getDev(devId);
        }

        @Override
        public List<DeviceBean> getDevList() {
            return plugin().getDevListCacheManager().getDevList();
        }

        @Override
        public DeviceRespBean getDevRespBean(String devId) {
            return plugin().getDevListCacheManager().getDevRespBean(devId);
        }

        @Override
        public DeviceRespBean getSubDev(String gatewayId, String nodeId) {
            // Scans every record in order and returns the first one that matches both the node id
            // and the parent gateway. A null gatewayId or nodeId never matches, so the result is
            // null. A record with no topology has a null parent and is skipped.
            for (DeviceRespBean bean : plugin().getDataInstance().getDevRespBeanList()) {
                DeviceRespBean.DeviceTopoMoudle topo = bean.getDeviceTopo();
                String parent = topo == null ? null : topo.getParentDevId();
                if (nodeId != null && nodeId.equals(bean.getNodeId()) && gatewayId != null && gatewayId.equals(parent)) {
                    return bean;
                }
            }
            return null;
        }

        @Override
        public DeviceBean gwToDeviceBean(GwDevResp devResp) {
            // Only the report's id is used. A null report, or an id that is not in the cache,
            // gives null.
            return devResp == null ? null : getDev(devResp.getId());
        }
    };

    @Override
    public IThingDevListCacheManager getDevListCacheManager() {
        return devListCacheManager;
    }

    @Override
    public ITuyaMqttChannel getMqttChannelInstance() {
        return plugin().getMqttChannelInstance();
    }

    @Override
    public IThingDeviceDataCacheManager newThingDeviceDataCacheManager() {
        // Each call returns a new reader that asks the cache at lookup time, so it sees devices
        // loaded later. An unknown devId gives null.
        return devId -> {
            DeviceBean bean = devListCacheManager.getDev(devId);
            return bean == null ? null : bean.getDps();
        };
    }

    @Override
    public IThingSmartDeviceInstance getThingSmartDeviceInstance() {
        // The spaceId is dropped; only devId and the callback reach queryDev.
        return (spaceId, devId, callback) -> plugin().getTuyaSmartDeviceInstance().queryDev(devId, callback);
    }
}
