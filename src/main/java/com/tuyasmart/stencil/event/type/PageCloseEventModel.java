package com.tuyasmart.stencil.event.type;

/**
 * Asks the screens that subscribe to close themselves.
 */
public class PageCloseEventModel {
}
