/*
 * Declares an interface that has no methods or constants to implement.
 */
package com.calverex.smart.plugin.tuninavigatormanager;

public interface ITUNINavigatorManagerSpec {
}
