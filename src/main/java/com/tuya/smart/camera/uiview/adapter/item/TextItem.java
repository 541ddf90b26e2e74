package com.tuya.smart.camera.uiview.adapter.item;

/**
 * A tappable row of plain text.
 */
public class TextItem extends NormaItem {

    public TextItem(String id, String title) {
        super(id, title, LOCATE.SINGLE);
    }

    public String getBtText() {
        return getTitle();
    }
}
