/*
 * Declares no methods or constants, so implementers inherit nothing from this interface.
 */
package com.calverex.smart.plugin.tuniauthorizemanager;

public interface ITUNIAuthorizeManagerSpec {

}
