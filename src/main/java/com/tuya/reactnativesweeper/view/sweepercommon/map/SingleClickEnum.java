/*
 * Two single-click modes, CLICKTORN and EDITORDER, with no fields or behaviour.
 */
package com.tuya.reactnativesweeper.view.sweepercommon.map;

public enum SingleClickEnum {
    CLICKTORN,

    EDITORDER;
}
