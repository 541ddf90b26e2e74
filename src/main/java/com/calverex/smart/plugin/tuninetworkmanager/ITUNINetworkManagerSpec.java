/*
 * Declares an interface without members, so implementing it requires no methods.
 */
package com.calverex.smart.plugin.tuninetworkmanager;

public interface ITUNINetworkManagerSpec {
}
