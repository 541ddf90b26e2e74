/*
 * Contract exposing a raw Map of device power values together with an error message string.
 */
package com.tuya.smart.transfer.lighting.api;

import java.util.Map;

public interface ISetAreaAndPower {
    Map getDevPower();

    String getErrorMsg();


}
