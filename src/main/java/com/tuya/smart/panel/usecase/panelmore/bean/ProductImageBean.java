package com.tuya.smart.panel.usecase.panelmore.bean;

import java.util.List;

/**
 * A tagged set of default product icons (tuya.m.product.default.image.list).
 */
public class ProductImageBean {

    private String tag;
    private List<String> urlList;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public List<String> getUrlList() {
        return urlList;
    }

    public void setUrlList(List<String> urlList) {
        this.urlList = urlList;
    }
}
