/*
 * Declares an empty interface with no methods, so implementing it requires nothing.
 */
package com.calverex.smart.rnplugin.trctaudiospectrumanager;

abstract public interface ITRCTAudioSpectruManagerSpec {
}
