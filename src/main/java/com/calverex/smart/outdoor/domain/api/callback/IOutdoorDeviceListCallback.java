/*
 * Declares an empty interface; implementing it requires no methods.
 */
package com.calverex.smart.outdoor.domain.api.callback;

public interface IOutdoorDeviceListCallback {

}
