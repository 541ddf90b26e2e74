package com.calverex.smart.android.mqtt;

import com.tuya.smart.android.mqtt.ITuyaMqttInterceptListener;

/**
 * The second version's name of {@link ITuyaMqttInterceptListener}.
 */
public interface IThingMqttInterceptListener extends ITuyaMqttInterceptListener {
}
