/*
 * Abstract MicroService subtype that adds no members of its own.
 */
package com.calverex.smart.thingmall.api;

import com.calverex.smart.api.service.MicroService;

public abstract class ThingMallCardConfigService extends MicroService {
}
