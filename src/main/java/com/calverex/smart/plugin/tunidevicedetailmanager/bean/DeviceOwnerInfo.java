/*
 * Declares an empty class with no fields or methods of its own.
 */
package com.calverex.smart.plugin.tunidevicedetailmanager.bean;

public class DeviceOwnerInfo {}
