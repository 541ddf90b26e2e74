/*
 * Marker annotation declaring no elements; default retention leaves it absent at runtime.
 */
package com.calverex.smart.lighting.sdk.anno;

public @interface GroupPackType {
}
