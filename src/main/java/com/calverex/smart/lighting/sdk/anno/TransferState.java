/*
 * Marker annotation with no elements, placed on the int state given to onTransferStateChanged; its
 * default CLASS retention hides it at runtime.
 */
package com.calverex.smart.lighting.sdk.anno;

public @interface TransferState {
}
