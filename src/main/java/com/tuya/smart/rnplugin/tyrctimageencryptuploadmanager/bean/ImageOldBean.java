package com.tuya.smart.rnplugin.tyrctimageencryptuploadmanager.bean;

/**
 * One image of a batch upload: the picked image (its uri, then its file path), its title, and
 * what the upload gives it (encrypted copy, keys, size, file id) or its error.
 */
public class ImageOldBean {
    public String image;
    public String title;
    public String originPath;
    public String destPath;
    public String localKey;
    public String cloudKey;
    public long fileSize;
    public String fileId;
    public String error;
}
