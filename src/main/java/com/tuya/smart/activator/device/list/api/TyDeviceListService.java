package com.tuya.smart.activator.device.list.api;

import com.tuya.smart.activator.device.list.api.interfaces.IDeviceListService;
import com.tuya.smart.api.service.MicroService;

/**
 * The device-list page as a micro service, found by this class's name (see TyDeviceListManager).
 */
public abstract class TyDeviceListService extends MicroService implements IDeviceListService {
}
