/*
 * Declares an empty interface; implementers need provide no methods.
 */
package com.calverex.smart.outdoor.domain.api.usecase;

public interface IDeviceListUseCase {
}
