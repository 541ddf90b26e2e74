/*
 * Element-less marker annotation; it is not readable at runtime under default CLASS retention.
 */
package com.calverex.smart.lighting.sdk.anno;

public @interface GroupType {
}
