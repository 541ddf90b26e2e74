package com.calverex.smart.home.sdk.api;

import com.calverex.smart.sdk.api.IThingActivator;
import com.tuya.smart.home.sdk.builder.TuyaGwSubDevActivatorBuilder;

/**
 * Makes the pairings that the second version's SDK parts run.
 */
public interface IThingDeviceActivator {
    /** A gateway lets a Thread sub-device join; the run reports it once the cloud has it. */
    IThingActivator newGwThreadSubDevActivator(TuyaGwSubDevActivatorBuilder builder);
}
