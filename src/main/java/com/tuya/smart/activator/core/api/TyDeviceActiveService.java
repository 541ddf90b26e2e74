package com.tuya.smart.activator.core.api;

import com.tuya.smart.api.service.MicroService;

/**
 * The pairing engine as a micro service, found by this class's name (see TyDeviceActivator).
 */
public abstract class TyDeviceActiveService extends MicroService implements ITyActivator {
}
