/*
 * Element-less marker annotation whose default CLASS retention hides it from runtime reflection.
 */
package com.calverex.smart.lighting.sdk.anno;

public @interface ProjectType {
}
