package com.tuyasmart.stencil.event.type;

/**
 * The list of devices shared with others changed.
 */
public class ShareNewEventModel {
}
