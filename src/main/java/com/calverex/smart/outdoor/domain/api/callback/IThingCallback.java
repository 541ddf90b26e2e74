/*
 * Declares a generic interface with parameter T and no methods.
 */
package com.calverex.smart.outdoor.domain.api.callback;

public interface IThingCallback<T> {
}
