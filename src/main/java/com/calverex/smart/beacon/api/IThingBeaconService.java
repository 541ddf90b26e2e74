/*
 * Declares two no-argument void methods, start and stop, which every implementation must supply.
 */
package com.calverex.smart.beacon.api;

public interface IThingBeaconService {

    void start();

    void stop();

}
