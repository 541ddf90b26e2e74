package com.calverex.sdk.matter.business;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.sdk.api.IThingDeviceListManager;
import com.tuya.smart.interior.device.bean.DeviceRespBean;
import com.tuya.smart.sdk.bean.DeviceBean;

/**
 * The Matter module's view of the home's devices, through the device plugin.
 */
public enum ModuleBusiness {
    INSTANCE;

    private IThingDevicePlugin plugin() {
        return PluginManager.service(IThingDevicePlugin.class);
    }

    public DeviceBean getDeviceBean(String devId) {
        IThingDevicePlugin plugin = plugin();
        return plugin == null ? null : plugin.getDevListCacheManager().getDev(devId);
    }

    public DeviceRespBean getDeviceRespBean(String devId) {
        IThingDevicePlugin plugin = plugin();
        return plugin == null ? null : plugin.getDevListCacheManager().getDevRespBean(devId);
    }

    /**
     * A third party's Matter device, or the platform's own that sits on Wi-Fi by itself (no
     * gateway above it): the ones whose data points the app's DP engine converts.
     */
    public boolean isTripartiteOrTyWifiMatter(String devId) {
        DeviceBean bean = getDeviceBean(devId);
        if (bean == null) {
            return false;
        }
        return bean.isTripartiteMatter() || (bean.isThingMatter() && android.text.TextUtils.isEmpty(bean.getParentDevId()));
    }

    /**
     * The device list manager that reaches gateways over the LAN. This app has no LAN link to
     * gateways, so there is none.
     */
    public IThingDeviceListManager getThingDeviceInstance() {
        return null;
    }
}
