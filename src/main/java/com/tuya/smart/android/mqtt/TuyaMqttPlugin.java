package com.tuya.smart.android.mqtt;

import com.tuya.smart.components.annotation.TuyaComponentsService;
import com.tuya.smart.interior.api.ITuyaMqttPlugin;

/**
 * Serves the account's push channel as the ITuyaMqttPlugin component.
 */
@TuyaComponentsService(ITuyaMqttPlugin.class)
public class TuyaMqttPlugin implements ITuyaMqttPlugin {

    @Override
    public ITuyaMqttChannel getMqttServerInstance() {
        return TuyaMqttChannel.getInstance();
    }
}
