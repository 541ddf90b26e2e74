/*
 * Event class with no fields; receivers can only match on its type.
 */
package com.tuya.smart.panel.base.event;

public class RouteGatewayDevicesChangeEventModel {

    public RouteGatewayDevicesChangeEventModel() {
    }
}
