/*
 * Declares an empty interface that imposes no methods on implementers.
 */
package com.calverex.smart.outdoor.domain.api.usecase;

public interface IOutdoorDeviceMessageUseCase {
}
