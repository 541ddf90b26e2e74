/*
 * A tappable settings row holding a value text, a state mark, an arrow flag and a tap flag. The
 * adapter shows the value text and the arrow, and reads the tap flag. Only updateValues and
 * setSubTitle change the text.
 */
package com.tuya.smart.camera.uiview.adapter.item;

/**
 * A row that opens something when tapped, with a value text and an optional state mark.
 */
public class CheckClickItem extends NormaItem {

    public enum CHECK_STATUS {
        ON, OFF, NONE
    }

    private String subTitle;
    /**
     * The constructor replaces this default with its own argument, which may be null.
     */
    private CHECK_STATUS checkStatus = CHECK_STATUS.NONE;
    private boolean showArrow;
    /**
     * Only setClickable changes this from true.
     */
    private boolean clickable = true;

    public CheckClickItem(String id, String title, String subTitle, LOCATE locate, CHECK_STATUS checkStatus, boolean showArrow) {
        super(id, title, locate);
        this.subTitle = subTitle;
        this.checkStatus = checkStatus;
        this.showArrow = showArrow;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public CHECK_STATUS getCheckStatus() {
        return checkStatus;
    }

    public boolean isShowArrow() {
        return showArrow;
    }

    public boolean isClickable() {
        return clickable;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    /** values[0]: the value text. */
    @Override
    public boolean updateValues(Object... values) {
        // An empty call, a null value or the same text returns false, so the caller can skip a
        // rebind. For example, "Auto" over "Auto" changes nothing. Any other object gives its
        // toString.
        if (values.length == 0 || values[0] == null || values[0].toString().equals(subTitle)) {
            return false;
        }
        subTitle = values[0].toString();
        return true;
    }
}
