package com.tuya.smart.activator.bluescan.bean;

/**
 * The product of a scanned device (tuya.m.product.info.get): its name and icon.
 */
public class TyNewProductInfo {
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

    @Override
    public String toString() {
        return "TyNewProductInfo{name='" + name + "', icon='" + icon + "'}";
    }
}
