/*
 * Deprecated subtype of IThingGateway that adds no methods.
 */
package com.calverex.smart.lighting.sdk.api;

import com.calverex.smart.sdk.api.IThingGateway;

@Deprecated
public interface ILightingGateway extends IThingGateway {
}
