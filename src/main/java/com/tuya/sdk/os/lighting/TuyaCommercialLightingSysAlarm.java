/*
 * Returns the system alarm object from the personal lighting plugin, or null when the lookup gives
 * null; the method is not static, so callers need an instance of this class first.
 */
package com.tuya.sdk.os.lighting;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.interior.api.ITuyaLightingPersonalPlugin;
import com.tuya.smart.sdk.api.ILightingSysAlarm;

public class TuyaCommercialLightingSysAlarm {

    /**
     * 获取ILightingSysAlarm实例化
     *
     * @return
     */
    public ILightingSysAlarm getSysAlarmInstance() {
        ITuyaLightingPersonalPlugin plugin = PluginManager.service(ITuyaLightingPersonalPlugin.class);
        if (plugin == null) {
            return null;
        }
        return plugin.getSysAlarmInstance();
    }
}
