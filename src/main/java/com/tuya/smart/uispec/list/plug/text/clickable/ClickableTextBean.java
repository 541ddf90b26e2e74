/*
 * A TextBean with a hasNew flag, false by default, that decides whether the row shows its red dot.
 */
package com.tuya.smart.uispec.list.plug.text.clickable;

import com.tuya.smart.uispec.list.plug.text.TextBean;

public class ClickableTextBean extends TextBean {

    private boolean hasNew = false;

    public boolean hasNew() {
        return hasNew;
    }

    public void setHasNew(boolean hasNew) {
        this.hasNew = hasNew;
    }
}
