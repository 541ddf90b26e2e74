/*
 * Adds nothing to OnAreaChangeObserver; it serves as the return type of getAreaTrigger.
 */
package com.calverex.smart.lighting.sdk.api;

public interface IAreaChangedTrigger extends OnAreaChangeObserver {
}
