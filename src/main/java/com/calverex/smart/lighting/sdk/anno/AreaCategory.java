/*
 * Marker annotation with no elements; with no @Retention it defaults to CLASS, so runtime
 * reflection cannot see it.
 */
package com.calverex.smart.lighting.sdk.anno;

public @interface AreaCategory {
}
