package com.tuya.smart.interior.api;

import com.tuya.smart.interior.hardware.ITuyaHardware;

/**
 * The LAN hardware service. Nothing here implements it (there is no LAN search, see
 * NoLanGwSearcher), so its callers skip local links.
 */
public interface ITuyaHardwarePlugin {
    ITuyaHardware getHardwareInstance();
}
