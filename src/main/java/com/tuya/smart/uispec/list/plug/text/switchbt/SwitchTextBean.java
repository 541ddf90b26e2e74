package com.tuya.smart.uispec.list.plug.text.switchbt;

import com.tuya.smart.uispec.list.plug.text.TextBean;

/**
 * A text row with a switch in the given state.
 */
public class SwitchTextBean extends TextBean {
    private boolean open;

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }
}
