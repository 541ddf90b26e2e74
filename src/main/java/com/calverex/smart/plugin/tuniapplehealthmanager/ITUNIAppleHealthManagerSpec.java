/*
 * Declares an interface with no methods, so implementing it requires nothing.
 */
package com.calverex.smart.plugin.tuniapplehealthmanager;

public interface ITUNIAppleHealthManagerSpec {
}
