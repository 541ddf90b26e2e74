/*
 * Declares an empty class with no members, constructor parameters or behaviour.
 */
package com.tuya.smart.homepage.device.list.api

class DeviceListBuilder
