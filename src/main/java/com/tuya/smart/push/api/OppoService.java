package com.tuya.smart.push.api;

import com.tuya.smart.api.service.MicroService;

/**
 * The OPPO push module: whether this phone's Heytap push service can be used.
 */
public abstract class OppoService extends MicroService {

    public abstract boolean isSupportOppoPush();
}
