/*
 * Declares a public interface with no members, so implementing it requires no methods.
 */
package com.calverex.smart.rnplugin.trctcountryselectmanager;

public interface ITRCTCountrySelectManagerSpec {}
