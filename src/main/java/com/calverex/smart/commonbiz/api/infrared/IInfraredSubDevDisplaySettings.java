/*
 * Declares no methods, so it serves only as a type marker.
 */
package com.calverex.smart.commonbiz.api.infrared;

public interface IInfraredSubDevDisplaySettings {
}
