package com.tuya.smart.panel.usecase.panelmore.bean;

/**
 * One entry of the "deviceDetail" list in the configList.json asset: the row type, an optional web
 * url and title, the spacer height, and the order given by the entry's place in the file.
 */
public class PanelMoreConfigBean {

    private String type;
    private String title;
    private String url;
    private Integer height;
    private float order;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Integer getHeight() {
        return height;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }

    public float getOrder() {
        return order;
    }

    public void setOrder(float order) {
        this.order = order;
    }
}
