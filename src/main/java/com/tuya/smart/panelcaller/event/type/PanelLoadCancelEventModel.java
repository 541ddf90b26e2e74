/*
 * Empty marker event; subscribers react to its type alone when panel loading is cancelled.
 */
package com.tuya.smart.panelcaller.event.type;

public class PanelLoadCancelEventModel {
}
