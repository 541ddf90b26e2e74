/*
 * Declares an empty public interface, so implementing it requires no methods.
 */
package com.calverex.smart.rnplugin.trctalexawebauthmanager;

public interface ITRCTAlexaWebAuthManagerSpec {
}
