package com.tuyasmart.stencil.event.type;

/**
 * The phone's battery state, as the battery receiver last saw it.
 */
public class BatteryEventModel {
}
