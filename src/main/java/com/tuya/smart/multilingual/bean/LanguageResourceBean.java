package com.tuya.smart.multilingual.bean;

/** Where the debug string package of a language bucket is downloaded from (empty: none). */
public class LanguageResourceBean {
    private String fileUrl;

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }
}
