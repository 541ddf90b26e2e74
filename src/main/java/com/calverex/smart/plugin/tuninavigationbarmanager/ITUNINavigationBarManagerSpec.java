/*
 * Declares an interface with no members, so implementers owe no methods.
 */
package com.calverex.smart.plugin.tuninavigationbarmanager;

public interface ITUNINavigationBarManagerSpec {
}
