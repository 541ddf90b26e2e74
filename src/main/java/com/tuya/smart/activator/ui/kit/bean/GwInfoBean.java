package com.tuya.smart.activator.ui.kit.bean;

import com.tuya.smart.android.hardware.bean.HgwBean;

/**
 * A gateway found on the local network, with its product's name and icon, as the gateway list
 * shows it.
 */
public class GwInfoBean {
    private String id;
    private String name;
    private String icon;
    private HgwBean hgwBean;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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

    public HgwBean getHgwBean() {
        return hgwBean;
    }

    public void setHgwBean(HgwBean hgwBean) {
        this.hgwBean = hgwBean;
    }
}
