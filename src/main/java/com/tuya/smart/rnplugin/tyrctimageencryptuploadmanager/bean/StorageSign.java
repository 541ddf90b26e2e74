package com.tuya.smart.rnplugin.tyrctimageencryptuploadmanager.bean;

import java.util.HashMap;
import java.util.Map;

/**
 * The cloud's signature for one file: the address to put it to and the headers to put it with,
 * among them the file's cloud key and the local key that encrypts it.
 */
public class StorageSign {
    private String url;
    private Map<String, String> headers = new HashMap<>();

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }
}
