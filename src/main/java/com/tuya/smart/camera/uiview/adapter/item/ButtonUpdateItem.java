package com.tuya.smart.camera.uiview.adapter.item;

/**
 * A full-width button row whose text has one of the list's colours.
 */
public class ButtonUpdateItem extends NormaItem {

    public enum COLOR {
        BLUE, BLACK
    }

    private final COLOR color;

    public ButtonUpdateItem(String id, String btText, COLOR color) {
        super(id, btText, LOCATE.SINGLE);
        this.color = color;
    }

    public String getBtText() {
        return getTitle();
    }

    public COLOR getColor() {
        return color;
    }
}
