/*
 * Event class with no fields; its type is the only information it carries.
 */
package com.tuya.smart.panel.base.event;

public class GroupDataChangeEventModel {

    public GroupDataChangeEventModel() {
    }
}
