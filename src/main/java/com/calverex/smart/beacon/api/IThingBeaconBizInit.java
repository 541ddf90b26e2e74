/*
 * Declares no methods, so implementing it adds no members to a class.
 */
package com.calverex.smart.beacon.api;

public interface IThingBeaconBizInit {
}
