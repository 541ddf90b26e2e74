/*
 * Declares an empty interface in this package with no methods to implement.
 */
package com.calverex.smart.plugin.tunidevicedetailmanager;

public interface ITUNIDeviceDetailManagerSpec {}
