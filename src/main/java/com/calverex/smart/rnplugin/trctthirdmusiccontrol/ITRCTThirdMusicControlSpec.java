/*
 * Declares an interface with no members, so implementing it requires no methods.
 */
package com.calverex.smart.rnplugin.trctthirdmusiccontrol;

public interface ITRCTThirdMusicControlSpec {
}
