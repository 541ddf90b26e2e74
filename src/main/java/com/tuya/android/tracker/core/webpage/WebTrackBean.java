/*
 * Extends TrackInfoBean with one text value, read and written through a getter and setter.
 */
package com.tuya.android.tracker.core.webpage;

import com.tuya.android.tracker.core.TrackInfoBean;

public class WebTrackBean extends TrackInfoBean {
    String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
