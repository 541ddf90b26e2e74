package com.tuya.smart.camera.uiview.adapter.item;

/**
 * A row that shows a running firmware upgrade and its progress.
 */
public class UpdatingItem extends NormaItem {

    private int progress;

    public UpdatingItem(String id, String title, LOCATE locate, int progress) {
        super(id, title, locate);
        this.progress = progress;
    }

    public int getProgress() {
        return progress;
    }
}
