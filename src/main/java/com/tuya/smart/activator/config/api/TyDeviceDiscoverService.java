package com.tuya.smart.activator.config.api;

import com.tuya.smart.api.service.MicroService;

/**
 * Device discovery as a micro service, found by this class's name (see TyDeviceDiscoverImpl).
 */
public abstract class TyDeviceDiscoverService extends MicroService implements ITyDiscover {
}
