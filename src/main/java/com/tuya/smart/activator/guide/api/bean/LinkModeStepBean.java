package com.tuya.smart.activator.guide.api.bean;

import java.io.Serializable;

/**
 * One reset step of a link mode: its text and picture.
 */
public class LinkModeStepBean implements Serializable {
    private String content;
    private String imageUrl;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
