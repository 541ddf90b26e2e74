/*
 * Declares one configuration contract: implementations accept a theme identifier string through
 * setThemeId.
 */
package com.calverex.smart.widget.api;

public interface IThingBaseConfig {
    public void setThemeId(String themeId);
}
