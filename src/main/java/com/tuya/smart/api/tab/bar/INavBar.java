package com.tuya.smart.api.tab.bar;

/**
 * The home screen's tab bar style.
 */
public interface INavBar {
}
