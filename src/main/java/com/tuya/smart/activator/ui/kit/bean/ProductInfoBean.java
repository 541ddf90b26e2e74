package com.tuya.smart.activator.ui.kit.bean;

/**
 * Name and icon of a product, as the pairing pages show a found device.
 */
public class ProductInfoBean {
    private String name;
    private String icon;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
