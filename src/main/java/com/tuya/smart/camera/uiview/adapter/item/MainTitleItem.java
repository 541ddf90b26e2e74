package com.tuya.smart.camera.uiview.adapter.item;

/**
 * The large title at the top of a choice page.
 */
public class MainTitleItem extends NormaItem {

    public MainTitleItem(String id, String title) {
        super(id, title, LOCATE.SINGLE);
    }
}
