/*
 * Holds a product's panel UI package description as plain strings plus one Boolean, each with a
 * direct getter and setter and no checks.
 */
package com.tuya.smart.sdk.bean;

/**
 * The panel UI package of a product.
 */
public class UiInfo {
    private String type;
    private String ui;
    private String phase;
    private String appRnVersion;
    private String rnBizPack;
    private String name;
    /**
     * rnFind is a boxed Boolean, so it can be null as well as true or false; unboxing a null value
     * into a boolean throws NullPointerException.
     */
    private Boolean rnFind;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUi() {
        return ui;
    }

    public void setUi(String ui) {
        this.ui = ui;
    }

    public String getPhase() {
        return phase;
    }

    public void setPhase(String phase) {
        this.phase = phase;
    }

    public String getAppRnVersion() {
        return appRnVersion;
    }

    public void setAppRnVersion(String appRnVersion) {
        this.appRnVersion = appRnVersion;
    }

    public String getRnBizPack() {
        return rnBizPack;
    }

    public void setRnBizPack(String rnBizPack) {
        this.rnBizPack = rnBizPack;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Boolean getRnFind() {
        return rnFind;
    }

    public void setRnFind(Boolean rnFind) {
        this.rnFind = rnFind;
    }
}
