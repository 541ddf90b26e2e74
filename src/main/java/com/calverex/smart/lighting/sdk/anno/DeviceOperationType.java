/*
 * Marker annotation without elements, kept only at CLASS retention by default.
 */
package com.calverex.smart.lighting.sdk.anno;

public @interface DeviceOperationType {
}
