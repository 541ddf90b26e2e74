/*
 * Element-less marker annotation; its default CLASS retention keeps it out of runtime reflection.
 */
package com.calverex.smart.lighting.sdk.anno;

public @interface AreaCreateStatus {
}
