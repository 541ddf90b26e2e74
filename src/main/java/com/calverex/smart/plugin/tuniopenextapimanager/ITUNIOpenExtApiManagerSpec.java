/*
 * Declares an empty interface with no methods or constants.
 */
package com.calverex.smart.plugin.tuniopenextapimanager;

public interface ITUNIOpenExtApiManagerSpec {}
