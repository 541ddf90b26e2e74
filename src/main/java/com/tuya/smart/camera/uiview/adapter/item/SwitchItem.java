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
}
