/*
 * Element-less marker annotation with default CLASS retention, so it is invisible to reflection.
 */
package com.calverex.smart.lighting.sdk.anno;

public @interface GroupPackCategory {
}
