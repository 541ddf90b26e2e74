/*
 * Plugin contract with a single getter for the system alarm object that handles alert information.
 */
package com.calverex.smart.interior.api;

import com.calverex.smart.sdk.api.ILightingSysAlarm;

public interface IThingLightingPersonalPlugin {

    /**
     * Alert information
     */
    ILightingSysAlarm getSysAlarmInstance();

}
