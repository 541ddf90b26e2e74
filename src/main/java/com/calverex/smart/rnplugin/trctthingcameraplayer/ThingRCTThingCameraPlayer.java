/*
 * Inherits everything from TRCTThingCameraPlayer and only overrides getName to return a fixed
 * string.
 */
package com.calverex.smart.rnplugin.trctthingcameraplayer;

public class ThingRCTThingCameraPlayer extends TRCTThingCameraPlayer {
  @Override
  public String getName() {
    return "TRCTThingCameraPlayer";
  }
}
