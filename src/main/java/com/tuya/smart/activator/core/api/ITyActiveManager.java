package com.tuya.smart.activator.core.api;

import com.tuya.smart.activator.core.api.builder.TyDeviceActiveBuilder;

/**
 * Runs one pairing (activation) as the builder describes it, until it ends or is stopped.
 */
public interface ITyActiveManager {
    void startActive(TyDeviceActiveBuilder builder);

    void stopActive();
}
