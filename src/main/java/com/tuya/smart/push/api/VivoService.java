package com.tuya.smart.push.api;

import com.tuya.smart.api.service.MicroService;

/**
 * The vivo push module: whether this phone's vivo push service can be used.
 */
public abstract class VivoService extends MicroService {

    public abstract boolean isSupportVivoPush();
}
