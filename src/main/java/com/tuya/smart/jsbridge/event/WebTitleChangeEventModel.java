package com.tuya.smart.jsbridge.event;

/**
 * Posted on the SDK's event bus when the container's title changes.
 */
public class WebTitleChangeEventModel {

    private final String title;

    public WebTitleChangeEventModel(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
