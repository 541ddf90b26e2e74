package com.tuya.sdk.ble.core.bean;

/**
 * What a device already holds of a firmware file (first protocol): the file's MD5, how many bytes
 * and their CRC32.
 */
public class OTA2AccessBean {
    private int type;
    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    private byte[] md5;
    private int alreadyIndex;
    private int alreadyCrc;

    public byte[] getMd5() {
        return md5;
    }

    public void setMd5(byte[] md5) {
        this.md5 = md5;
    }

    public int getAlreadyIndex() {
        return alreadyIndex;
    }

    public void setAlreadyIndex(int alreadyIndex) {
        this.alreadyIndex = alreadyIndex;
    }

    public int getAlreadyCrc() {
        return alreadyCrc;
    }

    public void setAlreadyCrc(int alreadyCrc) {
        this.alreadyCrc = alreadyCrc;
    }
}
