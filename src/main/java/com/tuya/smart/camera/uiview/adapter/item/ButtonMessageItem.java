package com.tuya.smart.camera.uiview.adapter.item;

/**
 * A row with a message and a mark that tells whether something waits (e.g. a firmware update).
 */
public class ButtonMessageItem extends NormaItem {

    public enum CHECK_STATUS {
        ON, OFF, NONE
    }

    private String message;
    private CHECK_STATUS checkStatus;
    private boolean clickable;

    public ButtonMessageItem(String id, String title, String message, LOCATE locate, CHECK_STATUS checkStatus, boolean clickable) {
        super(id, title, locate);
        this.message = message;
        this.checkStatus = checkStatus;
        this.clickable = clickable;
    }

    public String getSubTitle() {
        return message;
    }

    public CHECK_STATUS getCheckStatus() {
        return checkStatus;
    }

    public boolean isClickable() {
        return clickable;
    }

    /** A row that can be tapped shows the arrow. */
    public boolean isShowArrow() {
        return clickable;
    }
}
