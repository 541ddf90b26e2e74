package com.tuya.smart.camera.uiview.adapter.item;

/**
 * One choice of a single-choice list; the checked row shows a tick.
 */
public class CheckItem extends NormaItem {

    private String describe;
    private boolean checked;

    public CheckItem(String id, String title, String describe, LOCATE locate, boolean checked) {
        super(id, title, locate);
        this.describe = describe;
        this.checked = checked;
    }

    public String getDescribe() {
        return describe;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
