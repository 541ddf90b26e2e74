package com.tuya.smart.activator.bind.success.api;

import com.tuya.smart.activator.bind.success.api.interfaces.IBindSuccessService;
import com.tuya.smart.api.service.MicroService;

/**
 * The success page as a micro service, found by this class's name (see TyBindSuccessManager).
 */
public abstract class TyBindSuccessService extends MicroService implements IBindSuccessService {
}
