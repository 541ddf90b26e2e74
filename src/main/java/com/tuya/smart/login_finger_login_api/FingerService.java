package com.tuya.smart.login_finger_login_api;

import com.tuya.smart.api.service.MicroService;
import com.tuya.smart.login_finger_login_api.plugin.IFingerPlugin;

/**
 * Hands out the fingerprint login plugin.
 */
public abstract class FingerService extends MicroService {

    public abstract IFingerPlugin getFingerPlugin();
}
