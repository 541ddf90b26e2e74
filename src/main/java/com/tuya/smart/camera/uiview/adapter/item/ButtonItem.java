package com.tuya.smart.camera.uiview.adapter.item;

/**
 * A full-width button row (format, restart, remove...).
 */
public class ButtonItem extends NormaItem {

    public ButtonItem(String id, String btText) {
        super(id, btText, LOCATE.SINGLE);
    }

    public String getBtText() {
        return getTitle();
    }
}
