package com.tuya.smart.activator.core.api.bean;

import com.tuya.smart.android.hardware.bean.HgwBean;
import com.tuya.smart.home.sdk.bean.LightningSearchBean;

/**
 * A device that a search found (a lightning device or a gateway on the local network), with the
 * name and icon of its product.
 */
public class SearchDeviceInfoBean {
    private String name;
    private String icon;
    private LightningSearchBean lightningSearchBean;
    private HgwBean hgwBean;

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

    public LightningSearchBean getLightningSearchBean() {
        return lightningSearchBean;
    }

    public void setLightningSearchBean(LightningSearchBean lightningSearchBean) {
        this.lightningSearchBean = lightningSearchBean;
    }

    public HgwBean getHgwBean() {
        return hgwBean;
    }

    public void setHgwBean(HgwBean hgwBean) {
        this.hgwBean = hgwBean;
    }
}
