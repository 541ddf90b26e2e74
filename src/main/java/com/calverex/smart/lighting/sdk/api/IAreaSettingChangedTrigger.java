/*
 * Adds nothing to OnAreaSettingChangeObserver and is the return type of getSettingTrigger.
 */
package com.calverex.smart.lighting.sdk.api;

public interface IAreaSettingChangedTrigger extends OnAreaSettingChangeObserver{
}
