/*
 * Declares no callbacks, so implementers act only as a type marker.
 */
package com.calverex.smart.commonbiz.api.infrared;

public interface OnInfraredSubDevDisplaySettingsListener {
}
