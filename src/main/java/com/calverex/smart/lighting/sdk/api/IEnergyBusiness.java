/*
 * Interface that declares no methods.
 */
package com.calverex.smart.lighting.sdk.api;

public interface IEnergyBusiness {
}
