/*
 * A plain holder that StringSourceBusiness asks the network layer to fill from the cloud reply:
 * the package's download URL and its language bucket.
 */
package com.tuya.smart.dynamic.string.bean;

/**
 * The string package the cloud offers for a language.
 */
public class StringPatchBean {
    private String fileUrl;
    private String languageBucket;

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getLanguageBucket() {
        return languageBucket;
    }

    public void setLanguageBucket(String languageBucket) {
        this.languageBucket = languageBucket;
    }
}
