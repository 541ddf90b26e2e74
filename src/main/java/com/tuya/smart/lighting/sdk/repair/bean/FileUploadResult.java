package com.tuya.smart.lighting.sdk.repair.bean;

import java.io.File;

/**
 * An uploaded repair photo or video: its file id, urls and the local file it came from.
 */
public class FileUploadResult {
    private String fileId;
    private String bizUrl;
    private String url;
    private File sourceFile;

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getBizUrl() {
        return bizUrl;
    }

    public void setBizUrl(String bizUrl) {
        this.bizUrl = bizUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public File getSourceFile() {
        return sourceFile;
    }

    public void setSourceFile(File sourceFile) {
        this.sourceFile = sourceFile;
    }
}
