/*
 * Empty interface that declares no methods or constants for implementers.
 */
package com.calverex.smart.plugin.tuniaudiomanager;

public interface ITUNIAudioManagerSpec {
}
