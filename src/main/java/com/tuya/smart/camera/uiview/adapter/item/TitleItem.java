package com.tuya.smart.camera.uiview.adapter.item;

/**
 * A section title above a group of rows.
 */
public class TitleItem extends NormaItem {

    public TitleItem(String id, String title) {
        super(id, title, LOCATE.SINGLE);
    }
}
