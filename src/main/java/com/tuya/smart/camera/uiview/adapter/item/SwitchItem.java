/*
 * A row holding an on/off state. The adapter's switch writes the state on each toggle, and
 * updateValues replaces it when given a different Boolean.
 */
package com.tuya.smart.camera.uiview.adapter.item;

/**
 * A row with an on/off switch.
 */
public class SwitchItem extends NormaItem {

    private boolean open;

    public SwitchItem(String id, String title, LOCATE locate, boolean open) {
        super(id, title, locate);
        this.open = open;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    /** values[0]: whether the switch is on. */
    @Override
    public boolean updateValues(Object... values) {
        // Only a Boolean first value that differs from the current state changes it. A value of
        // true while the switch is open returns false.
        if (values.length == 0 || !(values[0] instanceof Boolean) || open == (Boolean) values[0]) {
            return false;
        }
        open = (Boolean) values[0];
        return true;
    }
}
