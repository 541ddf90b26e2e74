package com.calverex.smart.home.sdk.builder;

import com.tuya.smart.home.sdk.builder.TuyaGwSubDevActivatorBuilder;

/**
 * The second version's name of {@link TuyaGwSubDevActivatorBuilder}.
 */
public class ThingGwSubDevActivatorBuilder extends TuyaGwSubDevActivatorBuilder {
}
