/*
 * Declares an interface that has no methods for implementers to supply.
 */
package com.calverex.smart.plugin.tuniimagepickermanager;

public interface ITUNIImagePickerManagerSpec {
}
