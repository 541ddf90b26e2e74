package com.tuya.smart.homepage.trigger.api;

import com.tuya.smart.api.service.MicroService;
import com.tuya.smart.homepage.trigger.api.listener.PermissionResultCallback;

/**
 * The home page's hand-on of permission results: a callback registered here hears the results
 * that its activity receives.
 */
public abstract class AbsHomepageTriggerService extends MicroService {

    public abstract void registerRequestPermissionsResultCallback(PermissionResultCallback callback);

    public abstract void unregisterRequestPermissionsResultCallback(PermissionResultCallback callback);
}
