/*
 * Payload passed to AreaSyncEvent; it has no fields, so it carries no data.
 */
package com.tuya.smart.lighting.homepage.base.module.event;

public class AreaSyncModel {
}
