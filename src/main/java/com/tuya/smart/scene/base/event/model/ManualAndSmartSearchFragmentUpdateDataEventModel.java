/*
 * Declares no fields or methods, so an instance carries nothing beyond its class.
 */
package com.tuya.smart.scene.base.event.model;

public class ManualAndSmartSearchFragmentUpdateDataEventModel {
}
