/*
 * Extends IThingBaseConfig without adding members, so implementations need only provide
 * setThemeId.
 */
package com.calverex.smart.widget.api;

public interface IThingLabelConfig extends IThingBaseConfig{
}
