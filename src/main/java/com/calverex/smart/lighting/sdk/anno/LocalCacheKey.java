/*
 * Marker annotation with no elements, kept in class files but not visible through reflection.
 */
package com.calverex.smart.lighting.sdk.anno;

public @interface LocalCacheKey {
}
