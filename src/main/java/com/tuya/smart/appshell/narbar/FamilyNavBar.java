package com.tuya.smart.appshell.narbar;

import com.tuya.smart.api.tab.bar.INavBar;

/**
 * The default tab bar style.
 */
public class FamilyNavBar implements INavBar {
}
