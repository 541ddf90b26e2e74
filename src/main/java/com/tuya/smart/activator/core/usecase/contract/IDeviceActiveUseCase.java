package com.tuya.smart.activator.core.usecase.contract;

import com.tuya.smart.activator.core.api.builder.TyDeviceActiveBuilder;

/**
 * One way of pairing: start runs it as the builder says and reports to the builder's listener.
 */
public interface IDeviceActiveUseCase {
    void start(TyDeviceActiveBuilder builder);

    void stop();
}
