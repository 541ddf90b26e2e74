/*
 * Event holding one boolean status in a public, mutable field.
 */
package com.tuya.smart.panel.base.event;

public class ScenEvent {

    public boolean status;

    public ScenEvent(boolean status) {
        this.status = status;
    }
}
