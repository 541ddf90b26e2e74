package com.tuya.smart.homepage.view.bean;

/**
 * A data point shown as a useful function of a home page item: its dp id, the id of the item that
 * holds it and its iconfont glyph.
 */
public class ClientDpUiBean {
    private String id;
    private String parentId;
    private String iconFontContent;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getIconFontContent() {
        return iconFontContent;
    }

    public void setIconFontContent(String iconFontContent) {
        this.iconFontContent = iconFontContent;
    }
}
