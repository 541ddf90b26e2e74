package com.calverex.smart.sdk.bean;

/**
 * A product file the cloud serves (the DP engine's conversion config): name, address and size.
 */
public class ProductCloudFileBean {
    private String name;
    private String url;
    private long size;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }
}
