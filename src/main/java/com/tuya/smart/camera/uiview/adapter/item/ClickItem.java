/*
 * A row whose value text, icon address and arrow flag are fixed at construction. The adapter shows
 * the text and arrow and reports taps with the row's id, and updateValues keeps the inherited
 * false.
 */
package com.tuya.smart.camera.uiview.adapter.item;

/**
 * The device header row: name, room text and icon.
 */
public class ClickItem extends NormaItem {

    private String subTitle;
    private String iconUrl;
    private boolean showArrow;

    public ClickItem(String id, String title, String subTitle, String iconUrl, LOCATE locate, boolean showArrow) {
        super(id, title, locate);
        this.subTitle = subTitle;
        this.iconUrl = iconUrl;
        this.showArrow = showArrow;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public boolean isShowArrow() {
        return showArrow;
    }
}
