package com.tuya.smart.lighting.bean;

/**
 * Posted on the event bus when a project's device list has changed, so that the pages showing it
 * refresh.
 */
public class DeviceListChangedEvent {
}
