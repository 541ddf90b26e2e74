/*
 * Registers and unregisters IAreaListener instances, with onDestroy to end the module.
 */
package com.tuya.smart.sdk.api.area;

public interface ITuyaAreaModule {
    void registerAreaListener(IAreaListener listener);
    void unRegisterAreaListener(IAreaListener listener);
    void onDestroy();
}
