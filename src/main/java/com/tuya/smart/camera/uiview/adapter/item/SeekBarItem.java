/*
 * A slider row holding one int value, shown over 0 to 100 by the adapter. The adapter writes the
 * released value back through setProgress.
 */
package com.tuya.smart.camera.uiview.adapter.item;

/**
 * A slider row without a title.
 */
public class SeekBarItem extends NormaItem {

    private int progress;

    public SeekBarItem(String id, int progress) {
        super(id, null, LOCATE.SINGLE);
        this.progress = progress;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
